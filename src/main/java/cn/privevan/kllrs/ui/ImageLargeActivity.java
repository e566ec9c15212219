/*
 * Shows a set of images in a ViewPager. onCreate reads the url list and the start position, hands
 * the screen size and urls to ImgLargeAdapter, and keeps tvImageIndex in step through a page
 * listener.
 */
package cn.privevan.kllrs.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.adapter.ImgLargeAdapter;

import java.util.ArrayList;

/**
 * Full-screen pager over the "urls" extra, opened at "position". Tapping an image closes it;
 * the index line ("2/5") shows only when there is more than one image.
 */
public class ImageLargeActivity extends BaseActivity {
    @Bind(R.id.vp_image)
    ViewPager vpImage;
    @Bind(R.id.tv_image_index)
    TextView tvImageIndex;

    private ArrayList<String> urls;

    @Override
    public boolean isOPenStatusBarStyle() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screens_image_large);
        ButterKnife.bind(this);
        urls = getIntent().getStringArrayListExtra("urls");
        // A missing extra becomes an empty list, so showIndex and the adapter work on zero images
        // instead of null.
        if (urls == null) {
            urls = new ArrayList<>();
        }
        int position = getIntent().getIntExtra("position", 0);
        vpImage.setAdapter(new ImgLargeAdapter(this, getScreenWidth(), getScreenHeight(), urls));
        vpImage.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        vpImage.setCurrentItem(position);
        // Set directly, because selecting page 0 on a new pager changes nothing and fires no
        // onPageSelected.
        showIndex(position);
    }

    private void showIndex(int position) {
        // For the first of three urls this gives "1/3"; with one url or none the text is empty.
        tvImageIndex.setText(urls.size() > 1 ? (position + 1) + "/" + urls.size() : "");
    }
}
