/*
 * Lists one game's gift packs and handles viewing and claiming them. bindView reads gameid and
 * requests the list, and the adapter carries this fragment under tag_first. The public
 * showGiftDetail opens a reusable detail dialog, and getCard claims a pack for the logged-in user.
 * A successful claim opens a new dialog showing the code, with copy, go-to-my-gifts and close
 * actions.
 */
package com.quavizo.btgame.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.jdsjlzx.BaseRecyclerAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavizo.btgame.R;
import com.quavizo.btgame.base.BaseFragment;
import com.quavizo.btgame.base.BasePresenter;
import com.quavizo.btgame.model.BaseBean;
import com.quavizo.btgame.model.UserInfoModel;
import com.quavizo.btgame.model.bean.GameInfoBean;
import com.quavizo.btgame.model.bean.UserInfoBean;
import com.quavizo.btgame.net.DataCallBack;
import com.quavizo.btgame.net.HttpApiHolder;
import com.quavizo.btgame.ui.holder.GiftHolder;
import com.quavizo.btgame.utils.UIHelper;
import com.quavizo.btgame.utils.Utils;
import com.quavizo.btgame.utils.utilcode.ScreenUtils;
import com.quavizo.btgame.utils.utilcode.SizeUtils;
import com.quavizo.btgame.widget.CommonDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 游戏礼包：该游戏的礼包列表，详情与领取同 GameDetailActivity。
 */
public class GameGiftFragment extends BaseFragment {

    /**
     * Null when the fragment has no arguments; it is passed unchanged to the request.
     */
    private String gameid;

    private BaseRecyclerAdapter mGiftAdapter;
    private View mTvNoData;

    /**
     * Created on the first showGiftDetail call and reused after that; the three text views below
     * are cached from it at that moment.
     */
    private CommonDialog cardDetailDialog;
    private TextView tvGiftContent;
    private TextView tvGiftUsage;
    private TextView tvGiftTime;

    public static GameGiftFragment newInstance(String gameid) {
        GameGiftFragment fragment = new GameGiftFragment();
        Bundle bundle = new Bundle();
        bundle.putString("gameid", gameid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_game_gift;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        initActionBackBarAndTitle("游戏礼包");
        if (getArguments() != null) {
            gameid = getArguments().getString("gameid");
        }
        mTvNoData = findViewById(R.id.tv_no_data);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        List<GameInfoBean.CardlistBean> list = new ArrayList<>();
        mGiftAdapter = new BaseRecyclerAdapter<>(list, R.layout.item_gift, GiftHolder.class)
                .setTag(R.id.tag_first, this);
        recyclerView.setAdapter(mGiftAdapter);
        getGiftList();
    }

    private void getGiftList() {
        // The loading indicator started here is ended in onAfter.
        loading();
        HttpApiHolder.getInstance().getGameInfo(this, gameid, "1", "1", "1", new DataCallBack() {
            @Override
            public void onData(String data) {
                Type type = new TypeToken<BaseBean<GameInfoBean>>() {
                }.getType();
                BaseBean<GameInfoBean> model = new Gson().fromJson(data, type);
                // On success the list is replaced wholesale, and a null card list leaves it empty.
                // On failure the old rows stay and only a toast is shown.
                if (model.isStateOK() && model.getData() != null) {
                    mGiftAdapter.clear();
                    if (model.getData().getCardlist() != null) {
                        mGiftAdapter.addAll(model.getData().getCardlist());
                    }
                    mGiftAdapter.notifyDataSetChanged();
                } else {
                    UIHelper.showToast(model.getMsg());
                }
                // Evaluated on both branches, so an empty result or a failed first load shows the
                // no-data view.
                mTvNoData.setVisibility(mGiftAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                loadingComplete();
            }
        });
    }

    public void showGiftDetail(GameInfoBean.CardlistBean cardlistBean) {
        // Width is the screen width minus 24 dp: on a 1080 px screen where 24 dp is 72 px, the
        // dialog is 1008 px wide. Its height wraps the content.
        if (cardDetailDialog == null) {
            cardDetailDialog = new CommonDialog(_mActivity,
                    LayoutInflater.from(_mActivity).inflate(R.layout.layout_dialog_gift_detail, null),
                    ScreenUtils.getScreenWidth(_mActivity) - SizeUtils.dp2px(_mActivity, 24),
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER
            );
            // Tapping outside does not dismiss it; the close button does.
            cardDetailDialog.setCanceledOnTouchOutside(false);
            tvGiftContent = cardDetailDialog.findViewById(R.id.tv_gift_content);
            tvGiftUsage = cardDetailDialog.findViewById(R.id.tv_gift_usage);
            tvGiftTime = cardDetailDialog.findViewById(R.id.tv_gift_time);
            cardDetailDialog.findViewById(R.id.tv_close).setOnClickListener(v -> cardDetailDialog.dismiss());
        }
        // The texts are rewritten on every call because the dialog is shared. Empty usage and
        // empty validity each get a fixed fallback text.
        tvGiftContent.setText(cardlistBean.getCardcontent());
        tvGiftUsage.setText(TextUtils.isEmpty(cardlistBean.getCardusage()) ? "请在游戏内兑换使用" : cardlistBean.getCardusage());
        tvGiftTime.setText(TextUtils.isEmpty(cardlistBean.getYouxiaoqi()) ? "无限制" : cardlistBean.getYouxiaoqi());
        cardDetailDialog.show();
    }

    public void getCard(String cardid) {
        // Nothing is requested unless checkLogin passes, since the request needs the stored
        // username and token.
        if (checkLogin()) {
            UserInfoBean userInfoBean = UserInfoModel.getInstance().getUserInfo();
            HttpApiHolder.getInstance().getCardInfo(this, userInfoBean.getUsername(), userInfoBean.getToken(), cardid,
                    new DataCallBack() {
                        @Override
                        public void onData(String data) {
                            // Gson fills CardInfo.card from the response's card key. A non-OK
                            // state or a null data object ends in a toast with the server's
                            // message.
                            Type type = new TypeToken<BaseBean<CardInfo>>() {
                            }.getType();
                            BaseBean<CardInfo> baseBean = new Gson().fromJson(data, type);
                            if (baseBean.isStateOK() && baseBean.getData() != null) {
                                showGiftDialog(baseBean.getData().card);
                            } else {
                                UIHelper.showToast(baseBean.getMsg());
                            }
                        }
                    });
        }
    }

    private void showGiftDialog(String card) {
        // Unlike the detail dialog, this one is built anew for each claim, and its listeners
        // capture that claim's code.
        CommonDialog cardDialog = new CommonDialog(_mActivity,
                LayoutInflater.from(_mActivity).inflate(R.layout.layout_dialog_card, null),
                ScreenUtils.getScreenWidth(_mActivity) - SizeUtils.dp2px(_mActivity, 24),
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
        );
        cardDialog.setCanceledOnTouchOutside(false);
        ((TextView) cardDialog.findViewById(R.id.card_code)).setText(card);
        // Dismisses before navigating so the dialog does not stay over MyGiftFragment.
        cardDialog.findViewById(R.id.tv_gift).setOnClickListener(v -> {
            cardDialog.dismiss();
            start(new MyGiftFragment());
        });
        cardDialog.findViewById(R.id.tv_copy).setOnClickListener(v -> {
            // The toast appears only when copyString reports success.
            if (Utils.copyString(_mActivity, card)) {
                UIHelper.showToast("礼包码已复制");
            }
        });
        cardDialog.findViewById(R.id.tv_close).setOnClickListener(v -> cardDialog.dismiss());
        cardDialog.show();
    }

    /**
     * Response payload holding just the claimed code. Gson sets the package-private field by
     * reflection, so no accessors are needed.
     */
    static class CardInfo {
        String card;
    }
}
