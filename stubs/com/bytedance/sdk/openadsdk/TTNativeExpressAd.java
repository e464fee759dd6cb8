package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the TT ad SDK (not rebuilt): an express (template) ad. render() gives a plain view
 * of the accepted size in dp (an accepted height of 0 takes the image size's ratio); a click on it
 * reports onAdClicked. An interaction ad shown reports onAdShow, then onAdDismiss.
 */
public class TTNativeExpressAd {
    private final View view;
    private final AdSlot slot;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.slot = slot;
        view = new View(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                float density = getResources().getDisplayMetrics().density;
                int width = resolveSize((int) (slot.expressWidth * density), widthMeasureSpec);
                float height = slot.expressHeight > 0 || slot.imageWidth == 0
                        ? slot.expressHeight * density : (float) width * slot.imageHeight / slot.imageWidth;
                setMeasuredDimension(width, resolveSize((int) height, heightMeasureSpec));
            }
        };
        view.setBackgroundColor(Color.rgb(255, 200, 0));
        view.setLayoutParams(new ViewGroup.LayoutParams((int) slot.expressWidth, (int) slot.expressHeight));
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (listener != null) listener.onAdClicked(v, getInteractionType());
            }
        });
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    public void setSlideIntervalTime(int intervalTime) {
    }

    /**
     * Fixed at 2 here, where the real SDK reports each ad's own interaction type.
     */
    public int getInteractionType() {
        return 2;
    }

    /**
     * The real SDK renders asynchronously; here onRenderSuccess comes at once, and only to a
     * listener set beforehand.
     */
    public void render() {
        if (listener != null) listener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight);
    }

    public void showInteractionExpressAd(Activity activity) {
        listener.onAdShow(view, getInteractionType());
        if (listener instanceof AdInteractionListener) ((AdInteractionListener) listener).onAdDismiss();
    }

    /**
     * Only drops the listener; the real destroy also frees the ad's resources.
     */
    public void destroy() {
        listener = null;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }
}
