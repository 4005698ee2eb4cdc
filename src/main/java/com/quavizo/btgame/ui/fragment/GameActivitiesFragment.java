/*
 * Displays one game activity entirely from the argument bundle: game icon, name, type, size and
 * rate, then the activity's title, time and HTML content. It makes no network request.
 */
package com.quavizo.btgame.ui.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavizo.btgame.R;
import com.quavizo.btgame.base.BaseFragment;
import com.quavizo.btgame.base.BasePresenter;
import com.quavizo.btgame.utils.glide.GlideLoadHelper;

/**
 * 游戏活动页：游戏头部 + 活动标题、时间、内容（HTML），数据由 GameDetailFragment.attend 放入 Bundle。
 */
public class GameActivitiesFragment extends BaseFragment {

    public static GameActivitiesFragment newInstance(Bundle bundle) {
        GameActivitiesFragment fragment = new GameActivitiesFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_game_activities;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        initActionBackBarAndTitle("游戏活动");
        // Falls back to an empty bundle so the lookups below return null or their defaults instead
        // of throwing when no arguments were set.
        Bundle bundle = getArguments() == null ? new Bundle() : getArguments();

        // Size and rate get fixed decorations: gamesize "120" shows as "120M" and gamerate "10" as
        // "1:10". Missing values leave just "M" or "1:".
        GlideLoadHelper.getInstance().loadBTPortrait(bundle.getString("gameicon"), (ImageView) findViewById(R.id.iv_game_icon));
        ((TextView) findViewById(R.id.tv_game_name)).setText(bundle.getString("gamename"));
        ((TextView) findViewById(R.id.tv_game_type)).setText(bundle.getString("gametype"));
        ((TextView) findViewById(R.id.tv_game_size)).setText(bundle.getString("gamesize", "") + "M");
        ((TextView) findViewById(R.id.tv_game_rate)).setText("1:" + bundle.getString("gamerate", ""));

        ((TextView) findViewById(R.id.tv_activity_title)).setText(bundle.getString("title"));
        ((TextView) findViewById(R.id.tv_activity_time)).setText(bundle.getString("time"));
        // Empty or missing content sets an empty string, so Html.fromHtml is only handed actual
        // text.
        String content = bundle.getString("content");
        ((TextView) findViewById(R.id.tv_activity_content)).setText(TextUtils.isEmpty(content) ? "" : Html.fromHtml(content));
    }
}
