/*
 * Fills one game-list row from a GameInfoBean and forwards taps to the hosting fragment. init
 * reads the host fragment from the row view's tag and loads the color palette, and setDatas then
 * chooses what the row shows. An index_tutui of 1 shows a pushed-figure banner, an
 * isTypeCollection of 0 shows a game row, and an isTypeCollection of 1 shows a fixed
 * recommended-collection row. The game row builds colored tag chips through createTagView, which
 * falls back on getColor's palette. itemClick opens the game detail only when the fragment
 * implements OnGameDetail, and it uses the bean stored by the most recent setDatas call.
 */
package com.quavizo.btgame.ui.holder;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.jdsjlzx.BaseHolder;
import com.quavizo.btgame.R;
import com.quavizo.btgame.base.BaseFragment;
import com.quavizo.btgame.model.bean.GameInfoBean;
import com.quavizo.btgame.ui.inter.OnGameDetail;
import com.quavizo.btgame.utils.glide.GlideLoadHelper;
import com.quavizo.btgame.widget.imageview.BaseImageView;
import com.quavizo.btgame.widget.tag.TagCloudLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GameListHolder extends BaseHolder<GameInfoBean> {

    @Bind(R.id.tag_cloud_layout)
    TagCloudLayout tagCloudLayout;

    @Bind(R.id.gameIconIV)
    public BaseImageView gameIconIV;
    @Bind(R.id.tv_game_name)
    public TextView tvGameName;
    @Bind(R.id.tv_tag)
    TextView tvTag;
    @Bind(R.id.tv_apply_reward)
    TextView tvApplyReward;
    @Bind(R.id.iv_speed_tag)
    ImageView ivSpeedTag;

    @Bind(R.id.ll_tag)
    LinearLayout llTag;

    @Bind(R.id.ll_rootview)
    public LinearLayout llRootview;

    @Bind(R.id.ll_game_figure_push)
    public LinearLayout llGameFigurePush;
    @Bind(R.id.iv_figure_push)
    public BaseImageView ivFigurePush;
    @Bind(R.id.tv_game_title)
    public TextView tvGameTitle;
    @Bind(R.id.tv_id_tag)
    public TextView tvIdTag;

    /**
     * Holds the palette of color strings from the color_list array. It is filled in init and must
     * be loaded before any chip needs a fallback color from getColor.
     */
    private List<String> colorList;

    /**
     * The host fragment taken from the row's tag_first tag in init. When no such tag was set, this
     * is null and itemClick does nothing.
     */
    BaseFragment baseFragment;
    /**
     * Replaced on every setDatas call, so a click in a recycled row acts on the item shown now.
     */
    GameInfoBean gameInfoBean;

    public GameListHolder(View itemView) {
        super(itemView);
    }

    /**
     * Opens the detail page for the bound game's id. Hosts that do not implement OnGameDetail
     * ignore the tap.
     */
    @OnClick({R.id.ll_rootview, R.id.ll_game_figure_push})
    public void itemClick() {
        if (baseFragment != null && baseFragment instanceof OnGameDetail) {
            ((OnGameDetail) baseFragment).goGameDetail(gameInfoBean.getGameid());
        }
    }

    @Override
    public void init() {
        super.init();
        // The cast throws ClassCastException if the tag holds anything other than a BaseFragment.
        baseFragment = (BaseFragment) mView.getTag(R.id.tag_first);
        colorList = Arrays.asList(mContext.getResources().getStringArray(R.array.color_list));
    }

    @Override
    public void setDatas(List<GameInfoBean> mDatas, int position) {
        super.setDatas(mDatas, position);
        gameInfoBean = mDatas.get(position);
        // A value of 1 swaps the whole row for the banner, and every other value shows the regular
        // row. Each branch sets the visibility of both containers because a recycled row keeps
        // whatever the previous bind left.
        if (gameInfoBean.getIndex_tutui() == 1) {
            llGameFigurePush.setVisibility(View.VISIBLE);
            llRootview.setVisibility(View.GONE);
            ivFigurePush.loadImageNoFade(gameInfoBean.getImgurl(), R.mipmap.ic_image_default_3);
            tvIdTag.setText(gameInfoBean.getTitle2());
            tvGameTitle.setText(gameInfoBean.getTitle());
        } else {
            llGameFigurePush.setVisibility(View.GONE);
            llRootview.setVisibility(View.VISIBLE);
            // For isTypeCollection values other than 0 or 1, neither branch runs. The views then
            // keep what an earlier bind put in them, and only the bold flag below is applied.
            if (gameInfoBean.getIsTypeCollection() == 0) {
                //游戏
                ivSpeedTag.setVisibility(TextUtils.isEmpty(gameInfoBean.getApkjiasudir()) ? View.GONE : View.VISIBLE);
                // Game rows hide the collection tag area and show the tag cloud. The speed icon is
                // shown only when apkjiasudir is non-empty.
                llTag.setVisibility(View.GONE);
                tagCloudLayout.setVisibility(View.VISIBLE);
                GlideLoadHelper.getInstance().loadBTPortrait(gameInfoBean.getGameicon(), gameIconIV);
                String gameName = gameInfoBean.getGamename();
                // Names longer than nine characters are cut to their first nine followed by "...".
                // For example, a 12-character name shows 9 characters and then the ellipsis. The
                // length counts UTF-16 chars.
                if (gameName.length() > 9) {
                    tvGameName.setText(gameName.substring(0, 9) + "...");
                } else {
                    tvGameName.setText(gameName);
                }
                // drawLayoutViews is called even when the bean has no tags, in which case it
                // receives the empty list. The loop index i picks each chip's fallback palette
                // color.
                List<View> views = new ArrayList<>();
                if (gameInfoBean.getBiaoqianarr() != null && gameInfoBean.getBiaoqianarr().size() > 0) {
                    List<GameInfoBean.BiaoqianBean> tags = gameInfoBean.getBiaoqianarr();
                    for (int i = 0; i < tags.size(); i++) {
                        views.add(createTagView(tags.get(i), i));
                    }
                }
                tagCloudLayout.drawLayoutViews(views);
                // The red outline and red text are set again on every bind because the collection
                // branch gives this same recycled view a filled red background and white text.
                tvTag.setBackgroundResource(R.drawable.shape_red_tag_stroke);
                tvTag.setTextColor(mContext.getResources().getColor(R.color.color_red));
                if (!TextUtils.isEmpty(gameInfoBean.getShoufabiaoqian())) {
                    tvTag.setText(gameInfoBean.getShoufabiaoqian());
                    tvTag.setVisibility(View.VISIBLE);
                } else {
                    tvTag.setVisibility(View.GONE);
                }

                // A positive integer shows the apply label. Zero, a negative number or a value that
                // is not an integer shows the details label.
                try {
                    if (Integer.parseInt(gameInfoBean.getFl_zuigaobili()) > 0) {
                        tvApplyReward.setText("申请\n返利");
                    } else {
                        tvApplyReward.setText("福利\n详情");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    tvApplyReward.setText("福利\n详情");
                }
            } else if (gameInfoBean.getIsTypeCollection() == 1) {
                //专题
                ivSpeedTag.setVisibility(View.GONE);
                // Collection rows show a local icon and fixed name, button and tag texts instead
                // of values from the bean. The tag cloud and speed icon are hidden.
                llTag.setVisibility(View.VISIBLE);
                tagCloudLayout.setVisibility(View.GONE);
                gameIconIV.loadLocalImage(R.drawable.ic_game_recommended_collection, R.mipmap.ic_image_default);
                tvGameName.setText("必玩游戏推荐合集");
                tvApplyReward.setText("查看");
                tvTag.setVisibility(View.VISIBLE);
                tvTag.setText("推荐");
                tvTag.setBackgroundResource(R.drawable.shape_red_radius_2);
                tvTag.setTextColor(mContext.getResources().getColor(R.color.white));
            }

            // Fake bold is added to the paint's other flags, anti-aliasing among them.
            tvApplyReward.getPaint().setFlags(tvApplyReward.getPaint().getFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
        }

    }

    /**
     * Builds one tag chip. The tag's own color is used when it parses. Otherwise a palette color
     * is picked by the tag's index in the row (as TagBaseAdapter and GameDetailActivity do), so
     * fallback tags of one row get different colors.
     */
    private View createTagView(GameInfoBean.BiaoqianBean tagBean, int index) {
        // The chip is inflated with a null parent, so layout attributes on the root of
        // layout_tagview are not applied.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.layout_tagview, null);
        TextView tagBtn = (TextView) itemView.findViewById(R.id.tag_btn);
        tagBtn.setText(tagBean.getBiaoqian());

        // Each chip gets a new drawable, so setting its color affects only this chip.
        GradientDrawable gd = new GradientDrawable();
        if (TextUtils.isEmpty(tagBean.getBgcolor())) {
            gd.setColor(Color.parseColor(getColor(index)));
        } else {
            try {
                gd.setColor(Color.parseColor(tagBean.getBgcolor()));
            } catch (Exception e) {
                e.printStackTrace();
                gd.setColor(Color.parseColor(getColor(index)));
            }
        }
        // The corner radius is given in pixels, not dp.
        gd.setCornerRadius(4);
        tagBtn.setBackgroundDrawable(gd);
        return itemView;
    }

    /**
     * Wraps the index around the palette. For example, with 5 colors, index 7 gives entry 2. For
     * indexes below the size, the first branch returns the same entry the modulo would.
     */
    public String getColor(int position) {
        if (position < colorList.size()) {
            return colorList.get(position);
        } else {
            return colorList.get(position % colorList.size());
        }
    }
}
