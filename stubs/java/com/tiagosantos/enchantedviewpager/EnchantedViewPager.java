// Stand-in for the EnchantedViewPager library: a ViewPager that scales/fades side pages.
package com.tiagosantos.enchantedviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class EnchantedViewPager extends ViewPager {

    private boolean scale, alpha;

    public EnchantedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void useScale() {
        scale = true;
        setTransformer();
    }

    public void useAlpha() {
        alpha = true;
        setTransformer();
    }

    private void setTransformer() {
        setPageTransformer(false, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                float offset = Math.min(Math.abs(position), 1f);
                float size = scale ? 1f - 0.1f * offset : 1f;
                page.setScaleX(size);
                page.setScaleY(size);
                page.setAlpha(alpha ? 1f - 0.5f * offset : 1f);
            }
        });
    }
}
