/*
 * Shows game screenshots full size, one per page. newInstance puts the URL list and the starting
 * index into the arguments. bindView reads them back and falls back to an empty list, then gives a
 * ViewPager an adapter that builds one Glide-loaded ImageView per page. A page-change listener,
 * plus one direct call after the starting page is set, keep the "n/total" label current.
 */
package com.quavizo.btgame.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quavizo.btgame.R;
import com.quavizo.btgame.base.BaseFragment;
import com.quavizo.btgame.base.BasePresenter;

import java.util.ArrayList;

/**
 * 游戏截图大图：ViewPager 翻看，打开在所点的那张。
 */
public class PictureFragment extends BaseFragment {

    private ArrayList<String> mUrls;
    private TextView mTvIndex;

    /**
     * The position is the index of the tapped screenshot within urls.
     */
    public static PictureFragment newInstance(ArrayList<String> urls, int position) {
        PictureFragment fragment = new PictureFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("urls", urls);
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_picture;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        initActionBackBarAndTitle("游戏截图");
        int position = 0;
        if (getArguments() != null) {
            mUrls = getArguments().getStringArrayList("urls");
            position = getArguments().getInt("position");
        }
        // The empty-list fallback keeps getCount and showIndex from reading a null list when no
        // arguments were given.
        if (mUrls == null) {
            mUrls = new ArrayList<>();
        }
        mTvIndex = (TextView) findViewById(R.id.tv_picture_index);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mUrls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page gets a new ImageView. That view is also the key the adapter returns,
                // so isViewFromObject compares by identity and destroyItem removes the same view.
                ImageView imageView = new ImageView(_mActivity);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // The placeholder is shown until Glide finishes loading the URL. Loads are tied to
                // this fragment's lifecycle.
                Glide.with(PictureFragment.this).load(mUrls.get(position))
                        .placeholder(R.mipmap.ic_image_default_2).into(imageView);
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Swiping updates the label through onPageSelected with the new zero-based index.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // Passing false jumps to the page without animation. ViewPager clamps an out-of-range
        // index, so a position of 7 with 5 URLs lands on index 4.
        viewPager.setCurrentItem(position, false);
        // getCurrentItem is read instead of the requested position so the label uses the clamped
        // index. In the example above it shows "5/5".
        showIndex(viewPager.getCurrentItem());
    }

    private void showIndex(int position) {
        // The zero-based index becomes one-based. Index 2 of 5 URLs shows "3/5".
        mTvIndex.setText((position + 1) + "/" + mUrls.size());
    }
}
