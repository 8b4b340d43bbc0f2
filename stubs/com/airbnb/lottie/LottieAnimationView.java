package com.airbnb.lottie;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Lottie's view; the animation renderer is not rebuilt. A composition is shown as a
 * plain fill in the colour ("sc") of its first solid layer.
 */
public class LottieAnimationView extends ImageView {
    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimationFromJson(String json) {
        try {
            JSONArray layers = new JSONObject(json).getJSONArray("layers");
            for (int i = 0; i < layers.length(); i++) {
                // With no "sc" layer the view keeps its earlier drawable instead of rendering the
                // composition as Lottie does.
                String solidColor = layers.getJSONObject(i).optString("sc", null);
                if (solidColor != null) {
                    setImageDrawable(new ColorDrawable(Color.parseColor(solidColor)));
                    return;
                }
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException("Unable to parse composition", e);
        }
    }

    /**
     * Plays the composition; a plain fill has nothing to animate.
     */
    public void playAnimation() {
    }
}
