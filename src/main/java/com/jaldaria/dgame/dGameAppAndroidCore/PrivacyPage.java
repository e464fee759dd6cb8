/*
 * Shows a consent dialog for the privacy terms once, and remembers agreement in a private app
 * file. The constructor reads that file first. If the file holds exactly "1", the constructor sets
 * the static isAgreed flag and calls OnAgree at once. Otherwise it builds a dialog that cannot be
 * dismissed: its agree button writes the file, closes the dialog, sets the flag and calls OnAgree,
 * and its cancel button ends the process. OnAgree is empty here, so a subclass can override it to
 * run code after consent.
 */
package com.jaldaria.dgame.dGameAppAndroidCore;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class PrivacyPage {
    protected static final String PRIVACY_URL ="http://privacy-host.example/privacy.html";
    protected static final String USER_URL="http://privacy-host.example/yonghu.html";
    /**
     * Shared by every instance; once set to true, no shown code resets it.
     */
    public static boolean isAgreed = false;

    protected Context m_context;
    protected AlertDialog dialog ;

    /**
     * On the dialog path m_context is cast to Activity, so that branch needs an Activity, not just
     * any Context.
     */
    public PrivacyPage(Context context) {
        m_context = context;
        if(ReadPrivacy()){
            isAgreed = true;
            OnAgree();
        } else {
            dialog = new AlertDialog.Builder(context).create();
            // setCancelable(false) stops back presses and outside taps from closing the dialog,
            // leaving the two buttons as the only way out.
            dialog.show();
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setContentView(R.layout.dialog_privacy);
                window.setGravity(Gravity.CENTER);
                WindowManager.LayoutParams attributes = window.getAttributes();
                DisplayMetrics dm = new DisplayMetrics();
                ((Activity)m_context).getWindowManager().getDefaultDisplay().getMetrics(dm);
                int screenWidth = dm.widthPixels;
                // Width in pixels is 80% of the screen width, truncated; for example, a 1080 px
                // wide screen gives 864.
                attributes.width = (int) (0.80f * screenWidth);
                // Plain assignment replaces any existing window flags with only the dim-behind
                // flag, and 0.5 darkens the content behind to half.
                attributes.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                attributes.dimAmount = 0.5f;
                window.setAttributes(attributes);
                window.setBackgroundDrawableResource(R.layout.shape_bg_waring);
                TextView tv_agreement = window.findViewById(R.id.tv_1);
                TextView tv_cancel = window.findViewById(R.id.tv_cancel);
                tv_cancel.setGravity(Gravity.CENTER);
                TextView tv_agree = window.findViewById(R.id.tv_agree);
                tv_agree.setGravity(Gravity.CENTER);
                {
                    tv_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // System.exit is reached only if killing the process has not already
                            // ended it.
                            android.os.Process.killProcess(android.os.Process.myPid());
                            System.exit(0);
                        }
                    });
                }
                {
                    tv_agree.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Consent is stored before the flag and callback, so it is saved even
                            // if OnAgree later throws.
                            WritePrivacy();
                            dialog.cancel();
                            isAgreed = true;
                            OnAgree();
                        }
                    });
                }
                {
                    String agreement ="尊敬的用户：\n\n" +
                            "欢迎您，根据《网络安全法》《信息安全技术个人信息安全规范》等要求，尊重并保护您的个人隐私安全、账户安全，请您在使用前仔细阅读《隐私政策》条款和《用户协议》，同意后开启我们的服务。\n\n" +
                            "我们非常重视用户的个人信息和隐私保护。希望通过本隐私政策向您说明，在使用此产品及（或）服务时，我们是如何收集、使用、分享、保存和管理这些信息。";
                    // This plain text is replaced further down by the spannable version carrying
                    // the clickable terms.
                    tv_agreement.setText(agreement);
                    SpannableStringBuilder ssb = new SpannableStringBuilder();
                    ssb.append(agreement);

                    // indexOf gives the first occurrence; the bracketed term is 6 characters
                    // including the brackets, so the span covers [start, start + 6).
                    int privacyStart = agreement.indexOf("《隐私政策》");
                    int privacyEnd = privacyStart+"《隐私政策》".length();
                    ClickableSpan privacySpan = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            OpenWebPage(PRIVACY_URL);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            // Draws the link red with no underline, overriding the default link
                            // look.
                            ds.setColor(Color.RED);
                            ds.setUnderlineText(false);
                        }
                    };
                    ssb.setSpan(privacySpan, privacyStart, privacyEnd, 0);

                    int userStart = agreement.indexOf("《用户协议》");
                    int userEnd = userStart+"《用户协议》".length();
                    ClickableSpan userSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            OpenWebPage(USER_URL);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(Color.RED);
                            ds.setUnderlineText(false);
                        }
                    };
                    ssb.setSpan(userSpan,userStart,userEnd, 0);

                    // Without LinkMovementMethod, taps on the TextView would not reach the spans'
                    // onClick handlers.
                    tv_agreement.setMovementMethod(LinkMovementMethod.getInstance());
                    tv_agreement.setText(ssb, TextView.BufferType.SPANNABLE);
                }
            }
        }
    }

    /**
     * Opens the URL with the generic VIEW action; any failure, such as ActivityNotFoundException,
     * is swallowed and nothing is shown.
     */
    protected void OpenWebPage(final String url){
        try{
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            m_context.startActivity(intent);
        } catch(Throwable t){

        }
    }

    public void WritePrivacy(){
        try {
            // Mode 0 is MODE_PRIVATE, so each write overwrites the file with the single character
            // that ReadPrivacy checks for.
            FileOutputStream fout =m_context.openFileOutput("_privacyfile_.txt",0);//获得FileOutputStream
            OutputStreamWriter osw = new OutputStreamWriter(fout);
            osw.write("1");
            osw.close();//关闭文件输出流
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public boolean ReadPrivacy(){
        try {
            // On first run the file does not exist, so this throws, the catch logs it, and the
            // method returns false, which makes the constructor show the dialog.
            FileInputStream fin = m_context.openFileInput("_privacyfile_.txt");
            InputStreamReader isr = new InputStreamReader(fin);
            char[] buff = new char[256];
            int rc;
            String text = "";
            // Reads in 256-character chunks until read returns -1, joining them into one string.
            while((rc=isr.read(buff))>0){
                text += String.copyValueOf(buff,0,rc);
            }
            isr.close();
            // Only exact content counts; "1" followed by a newline, for example, returns false.
            if(text.equals("1")){
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Called from the constructor when consent is already stored, or from the agree button after
     * the user agrees.
     */
    public void OnAgree() {

    }
}
