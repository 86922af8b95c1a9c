/*
 * Builds one TextView page per banner for a ViewPager and removes that page when the pager
 * discards it. The page view itself is the key the pager tracks, so instantiateItem, destroyItem
 * and isViewFromObject must all agree on it.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.hd.singnpray.R;
import com.hd.singnpray.SongByCatActivity;

import app.core.items.BannerItem;

import java.util.ArrayList;

/**
 * Banner pages; a tap opens the banner's songs.
 */
public class BannerAdapter extends PagerAdapter {

    private final Context context;
    private final ArrayList<BannerItem> banners;

    public BannerAdapter(Context context, ArrayList<BannerItem> banners) {
        this.context = context;
        this.banners = banners;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        BannerItem banner = banners.get(position);
        // The page is inflated with attachToRoot false so that it is attached only once, by the
        // addView call below. The layout's root must be a TextView, or the cast fails.
        TextView page = (TextView) LayoutInflater.from(context).inflate(R.layout.item_banner, container, false);
        page.setText(banner.getName());
        page.setOnClickListener(v -> {
            Intent intent = new Intent(context, SongByCatActivity.class);
            // SongByCatActivity gets the banner string resource as its type, plus this banner's id
            // and name.
            intent.putExtra("type", context.getString(R.string.banner));
            intent.putExtra("id", banner.getId());
            intent.putExtra("name", banner.getName());
            context.startActivity(intent);
        });
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This match holds because instantiateItem returns the page view itself as its key.
        return view == object;
    }
}
