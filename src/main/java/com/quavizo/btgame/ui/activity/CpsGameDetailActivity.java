/*
 * Screen for one CPS game, identified by the cid extra and filled by setViewValue once the game
 * info arrives. Download state is looked up in downloadManager by the game's download URL and
 * redrawn by refresh whenever downloadListener fires or the screen resumes. The recharge dialogs
 * are built lazily and each opens the next only after its own check passes. All of them share
 * selectedAccount, mAmount, mPrice and mPayWay, so each step relies on the fields the step before
 * it set. Gift rows, FAQ items and screenshots are rebuilt or wired from the same data.
 */
package com.quavizo.btgame.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.andexert.expandablelayout.library.ExpandableLayout;
import com.bumptech.glide.Glide;
import com.github.jdsjlzx.BaseHolder;
import com.github.jdsjlzx.BaseRecyclerAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okserver.download.DownloadInfo;
import com.lzy.okserver.listener.DownloadListener;
import com.quavizo.btgame.R;
import com.quavizo.btgame.base.BasePresenter;
import com.quavizo.btgame.cache.CacheManager;
import com.quavizo.btgame.model.BaseBean;
import com.quavizo.btgame.model.DownloadManagerModel;
import com.quavizo.btgame.model.UserInfoModel;
import com.quavizo.btgame.model.bean.CpsGameInfoBean;
import com.quavizo.btgame.model.bean.CpsPlatAccountBean;
import com.quavizo.btgame.model.bean.GameInfoBean;
import com.quavizo.btgame.model.bean.UserInfoBean;
import com.quavizo.btgame.model.cachebean.CacheGameBean;
import com.quavizo.btgame.net.DataCallBack;
import com.quavizo.btgame.net.HttpApiHolder;
import com.quavizo.btgame.ui.fragment.MyGiftFragment;
import com.quavizo.btgame.ui.fragment.PictureFragment;
import com.quavizo.btgame.utils.ApkUtils;
import com.quavizo.btgame.utils.UIHelper;
import com.quavizo.btgame.utils.Utils;
import com.quavizo.btgame.utils.glide.GlideLoadHelper;
import com.quavizo.btgame.utils.utilcode.ScreenUtils;
import com.quavizo.btgame.utils.utilcode.SizeUtils;
import com.quavizo.btgame.widget.CommonDialog;
import com.quavizo.btgame.widget.imageview.BaseImageView;

import java.io.File;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * CPS 游戏详情：下载、折扣充值（账号 → 金额 → 折后价 → 订单须知 → 支付方式 → 下单）、礼包、常见问题、截图。
 * 监听器类（Cps*ClickListener、Cps*Runnable 等）各自调用这里的同名处理方法。
 */
public class CpsGameDetailActivity extends AbstractGameDetailActivity {

    /**
     * Also used to post runnables, so the scroll, reload and order-done work runs later on the UI
     * thread, after the current callback or layout pass.
     */
    private ScrollView mScrollView;
    private BaseImageView mIvIcon;
    private TextView mTvGameName;
    private TextView mTvPlatform;
    private TextView mTvType;
    private TextView mTvSize;
    private TextView mTvDiscount;
    private TextView mTvDes;
    private RecyclerView mRvScreenshots;
    private LinearLayout mLlGifts;
    private TextView mTvNoGift;
    private LinearLayout mLlFaq;
    private View mFlDownload;
    private ProgressBar mDownloadProgress;
    private TextView mTvDownload;
    private TextView mTvRecharge;

    /**
     * Holds the screenshot URLs; its contents are replaced on every setViewValue.
     */
    private BaseRecyclerAdapter<String> mShotAdapter;
    /**
     * Every FAQ layout added by setFAQList, walked by onFaqExpand to close the others.
     */
    private final List<ExpandableLayout> faqLayouts = new ArrayList<>();
    /**
     * The layout expanded most recently. It is not cleared on collapse, so it can point to a
     * closed item.
     */
    private ExpandableLayout openedFaq;

    /**
     * 充值流程的状态：选中的账号、金额、折后价、支付方式
     */
    private CpsPlatAccountBean selectedAccount;
    /**
     * The trimmed, non-empty amount text, set in onCurrencyOkClick before the discount dialog
     * reads it.
     */
    private String mAmount;
    /**
     * Discounted price from getDiscountPrice, shown in the discount and pay dialogs.
     */
    private String mPrice;
    /**
     * Starts as alipay and is reset to alipay each time the pay dialog opens.
     */
    private String mPayWay = PAY_WAY_ALIPAY;
    private static final String PAY_WAY_ALIPAY = "alipay";
    private static final String PAY_WAY_WECHAT = "wechat";

    /**
     * Each dialog is created on first use and then reused, so its listeners are wired only once
     * and later openings only reset its contents.
     */
    private CommonDialog currencyDialog;
    private TextView mTvAccount;
    private TextView mTvNoAccount;
    private EditText mEtAmount;
    private BaseRecyclerAdapter<CpsPlatAccountBean> mAccountAdapter;

    private CommonDialog discountDialog;
    private TextView mTvDiscountInfo;

    private CommonDialog warnDialog;
    private TextView mTvWarnRead;

    private CommonDialog payDialog;
    private TextView mTvAlipay;
    private TextView mTvWechat;
    private TextView mTvPayInfo;

    private CommonDialog cardDetailDialog;
    private TextView tvGiftContent;
    private TextView tvGiftUsage;
    private TextView tvGiftTime;

    /**
     * 重新加载游戏信息
     */
    Runnable reloadRunnable = CpsReloadRunnable.create(this);
    /**
     * One instance serves both pay-way buttons, so the handler tells them apart by the view it
     * receives.
     */
    View.OnClickListener payWayListener = CpsPayWayClickListener.create(this);
    View.OnClickListener warnOkListener = CpsWarnOkClickListener.create(this);
    View.OnClickListener warnCancelListener = CpsWarnCancelClickListener.create(this);

    /**
     * Only the cid travels in the Intent, and bindView reads it back under the same key.
     */
    public static void newInstance(Activity activity, String cid) {
        Intent intent = new Intent(activity, CpsGameDetailActivity.class);
        intent.putExtra("cid", cid);
        activity.startActivity(intent);
    }

    /**
     * 折后价 = 金额 × 折扣 / 10，保留两位小数。例如 100 元、3.5 折 → 35.00
     */
    private static String getDiscountPrice(String amount, String discount) {
        // Scale 2 with HALF_UP: 99.9 at discount 0.1 gives 9.99, divided by ten 0.999, which
        // rounds to 1.00. Both inputs must be plain decimal text, or new BigDecimal throws
        // NumberFormatException. toPlainString keeps the result out of exponent form.
        return new BigDecimal(amount).multiply(new BigDecimal(discount))
                .divide(BigDecimal.TEN, 2, RoundingMode.HALF_UP).toPlainString();
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_cps_game_detail;
    }

    @Override
    public BasePresenter getPresenter() {
        // There is no presenter; this screen calls HttpApiHolder directly.
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        // Read first because getCpsPlatAccounts and cpsOrder send this cid.
        cid = getIntent().getStringExtra("cid");
        initActionBackBarAndTitle("游戏详情");
        // Views must be found before listeners and lists are attached to them.
        initViews();
        setListeners();
        initList();
        setFAQList();
        // The game info fetch comes last, once every view it fills exists.
        getCpsClientInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-attaches the listener and redraws the button, so a change made while away, such as
        // the game becoming installed, shows on return.
        setDownloadStatus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy with the same listener instance attached in
        // setDownloadStatus and fileDownload.
        DownloadManagerModel.getInstance().releaseListener(downloadListener);
    }

    private void initViews() {
        mScrollView = (ScrollView) findViewById(R.id.scrollView);
        mIvIcon = (BaseImageView) findViewById(R.id.gameIconIV);
        mTvGameName = (TextView) findViewById(R.id.tv_game_name);
        mTvPlatform = (TextView) findViewById(R.id.tv_game_platform);
        mTvType = (TextView) findViewById(R.id.tv_game_type);
        mTvSize = (TextView) findViewById(R.id.tv_game_size);
        mTvDiscount = (TextView) findViewById(R.id.tv_discount);
        mTvDes = (TextView) findViewById(R.id.tv_des);
        mRvScreenshots = (RecyclerView) findViewById(R.id.recyclerView_screenshot);
        mLlGifts = (LinearLayout) findViewById(R.id.ll_gifts);
        mTvNoGift = (TextView) findViewById(R.id.tv_no_gift);
        mLlFaq = (LinearLayout) findViewById(R.id.ll_faq);
        mFlDownload = findViewById(R.id.fl_download);
        mDownloadProgress = (ProgressBar) findViewById(R.id.download_progress);
        mTvDownload = (TextView) findViewById(R.id.tv_download);
        mTvRecharge = (TextView) findViewById(R.id.tv_recharge);
    }

    private void setListeners() {
        mFlDownload.setOnClickListener(CpsDownloadClickListener.create(this));
        mTvRecharge.setOnClickListener(CpsRechargeClickListener.create(this));
    }

    private void initList() {
        // Lays out a horizontal strip of screenshots.
        mRvScreenshots.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Starts empty; setViewValue fills it once data arrives.
        mShotAdapter = new BaseRecyclerAdapter<>(new ArrayList<String>(), R.layout.item_cps_screenshot, ShotHolder.class);
        // create takes no activity, which is why onShotItemClick is static and finds the activity
        // through the clicked view's context.
        mShotAdapter.setmOnItemClickListener(CpsShotItemClickListener.create());
        mRvScreenshots.setAdapter(mShotAdapter);
    }

    /**
     * 常见问题：每条 "问题#答案" 一个 ExpandableLayout，同一时间只展开一条
     */
    private void setFAQList() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Each array entry yields one layout, added in array order.
        for (String faq : getResources().getStringArray(R.array.cps_faq_list)) {
            // Text before the first # is the question and the next part is the answer. An entry
            // without # gets an empty answer, and parts after a second # are dropped, so "A#B#C"
            // shows A and B.
            String[] split = faq.split("#");
            ExpandableLayout layout = new ExpandableLayout(this);
            inflater.inflate(R.layout.item_rebate_guide_question, layout.getHeaderLayout(), true);
            inflater.inflate(R.layout.item_rebate_guide_answer, layout.getContentLayout(), true);
            ((TextView) layout.getHeaderLayout().findViewById(R.id.tv_question)).setText(split[0]);
            ((TextView) layout.getContentLayout().findViewById(R.id.tv_answer)).setText(split.length > 1 ? split[1] : "");
            // The listener carries its own layout so onFaqExpand knows which item opened.
            layout.setOnExpandListener(CpsFaqExpandListener.create(this, layout));
            mLlFaq.addView(layout);
            // Also kept in faqLayouts, outside the view tree, so the other items can be found and
            // closed.
            faqLayouts.add(layout);
        }
    }

    @Override
    protected void setViewValue(CpsGameInfoBean data) {
        // Super runs first, even for null data, before this class fills its own views.
        super.setViewValue(data);
        if (data == null) {
            return;
        }
        mTvGameName.setText(data.getGamename());
        GlideLoadHelper.getInstance().loadCpsPortrait(data.getGameicon(), mIvIcon);
        mTvPlatform.setText(data.getPlat_name());
        try {
            // Color.parseColor throws on a value such as "red1" or null; the exception is logged
            // and the text keeps its current colour.
            mTvPlatform.setTextColor(Color.parseColor(data.getPlat_color()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTvType.setText(data.getGenre_name());
        // The size gets an M suffix, so 512 shows as 512M.
        mTvSize.setText(data.getFsize() + "M");
        // The discount gets the 折 suffix; the same value later feeds getDiscountPrice.
        mTvDiscount.setText(data.getF_pay_discount() + "折");
        mTvDes.setText(data.getGamedes());

        // A fresh list each time, so PictureFragment later gets exactly this game's pictures; a
        // null pics list leaves it empty.
        mUrls = new ArrayList<>();
        if (data.getPics() != null) {
            mUrls.addAll(data.getPics());
        }
        // Clearing before addAll means a reload replaces the screenshots instead of appending to
        // them.
        mShotAdapter.clear();
        mShotAdapter.addAll(mUrls);
        mShotAdapter.notifyDataSetChanged();

        // Old gift rows are removed first, so a reload after an order does not duplicate them.
        mLlGifts.removeAllViews();
        if (data.getCardlist() != null) {
            for (GameInfoBean.CardlistBean card : data.getCardlist()) {
                mLlGifts.addView(createGiftView(card));
            }
        }
        // The empty label depends on the rows actually added, which covers both a null and an
        // empty card list.
        mTvNoGift.setVisibility(mLlGifts.getChildCount() == 0 ? View.VISIBLE : View.GONE);

        // The download URL is known only once data arrives, so the button is refreshed here as
        // well as in onResume.
        setDownloadStatus();
    }

    private View createGiftView(GameInfoBean.CardlistBean card) {
        // Inflated with the parent for its layout params but not attached; the caller adds it.
        View view = LayoutInflater.from(this).inflate(R.layout.item_gift, mLlGifts, false);
        ((TextView) view.findViewById(R.id.tv_game_name)).setText(card.getCardname());
        ((TextView) view.findViewById(R.id.tv_game_card_left)).setText("库存礼包：" + card.getLibaokucun());
        // The lambda captures this card, so each row opens its own details.
        view.findViewById(R.id.tv_card_detail).setOnClickListener(v -> showGiftDetail(card));
        // Receiving fetches a code by card id, and showGiftDialog then displays it.
        view.findViewById(R.id.tv_receive).setOnClickListener(v -> getCard(card.getCardid()));
        return view;
    }

    // ---------------- 下载 ----------------

    private String getDownloadUrl() {
        // Returns null until game info has loaded, which callers treat as no download.
        return cpsGameInfoBean == null ? null : cpsGameInfoBean.getGame_download();
    }

    /**
     * A single listener shared by every place that attaches one; it redraws the button on each
     * event.
     */
    DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onProgress(DownloadInfo downloadInfo) {
            refresh(downloadInfo);
        }

        @Override
        public void onFinish(DownloadInfo downloadInfo) {
            refresh(downloadInfo);
            // Installation starts as soon as the file is complete.
            ApkUtils.install(CpsGameDetailActivity.this, new File(downloadInfo.getTargetPath()));
        }

        @Override
        public void onError(DownloadInfo downloadInfo, String errorMsg, Exception e) {
            refresh(downloadInfo);
            // The toast follows the redraw, which shows the failed label.
            UIHelper.showToast("下载失败，请稍后重试");
        }
    };

    /**
     * 下载：未开始/暂停/出错 → 开始，下载中 → 暂停，已完成 → 打开或安装
     */
    void onDownloadClick(View view) {
        // Requires login and loaded game info, and checkLogin is evaluated first.
        if (!checkLogin() || cpsGameInfoBean == null) {
            return;
        }
        String url = getDownloadUrl();
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            UIHelper.showToast("下载链接不合法");
            return;
        }
        // The task is looked up by URL, the same key used when it was added.
        DownloadInfo info = downloadManager.getDownloadInfo(url);
        // With no task, or in state 0, 3 or 5 (labelled by refresh as continue, paused and
        // failed), the download starts through fileDownload. State 1 matches no branch, so such a
        // click only redraws.
        if (info == null || info.getState() == 0 || info.getState() == 3 || info.getState() == 5) {
            fileDownload(url);
        } else if (info.getState() == 2) {
            // A running task is paused.
            downloadManager.pauseTask(url);
        } else if (info.getState() == 4) {
            // For a finished task, the app is opened if its package is installed; otherwise the
            // kept file is installed, and failing that the download starts over.
            String packageName = cpsGameInfoBean.getPackagename();
            if (!TextUtils.isEmpty(packageName) && ApkUtils.isAvailable(this, packageName)) {
                ApkUtils.open(this, packageName);
            } else if (new File(info.getTargetPath()).exists()) {
                ApkUtils.install(this, new File(info.getTargetPath()));
            } else {
                // The file is gone, so the task restarts and the listener is set on the info
                // object found above.
                downloadManager.restartTask(url);
                info.setListener(downloadListener);
            }
        }
        // Looked up again after the branches so the button shows the new state immediately.
        refresh(downloadManager.getDownloadInfo(url));
    }

    private void fileDownload(String url) {
        // The URL doubles as the request tag.
        BaseRequest request = OkGo.get(url).tag(url);
        CacheGameBean cacheGameBean = new CacheGameBean();
        cacheGameBean.setGamename(cpsGameInfoBean.getGamename());
        cacheGameBean.setGameicon(cpsGameInfoBean.getGameicon());
        cacheGameBean.setGameDownloadUrl(url);
        cacheGameBean.setGamePackageName(cpsGameInfoBean.getPackagename());
        // Cached before the task is added, so the record holds the game details as soon as the
        // task exists.
        CacheManager.getInstance().cacheDownloadData(cacheGameBean);
        downloadManager.addTask(cpsGameInfoBean.getGamename(), url, request, downloadListener);
        DownloadManagerModel.getInstance().notifyDownload(1);
    }

    private void setDownloadStatus() {
        String url = getDownloadUrl();
        // Nothing to show before game info loads.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        DownloadInfo info = downloadManager.getDownloadInfo(url);
        if (info != null) {
            // Attaching here lets a task that already exists report its progress to this screen
            // too.
            info.setListener(downloadListener);
        }
        refresh(info);
    }

    private void refresh(DownloadInfo info) {
        // No task counts as state 0.
        int state = info == null ? 0 : info.getState();
        // The progress bar is hidden for state 0, for no task and for the finished state 4.
        mDownloadProgress.setVisibility(state == 0 || state == 4 ? View.GONE : View.VISIBLE);
        if (info != null) {
            mDownloadProgress.setMax(100);
            // Progress is a fraction, so 0.4567 sets the bar to 45 of 100 and, in states 1 and 2,
            // the label to 45.67%.
            mDownloadProgress.setProgress((int) (100 * info.getProgress()));
        }
        switch (state) {
            case 1:
            case 2:
                mTvDownload.setText("已下载" + new DecimalFormat("#0.00").format(info.getProgress() * 100) + "%");
                break;
            case 3:
                mTvDownload.setText("暂停中...");
                break;
            case 4:
                String packageName = cpsGameInfoBean == null ? null : cpsGameInfoBean.getPackagename();
                // An installed app wins; otherwise the label depends on whether the downloaded
                // file still exists, matching what onDownloadClick will then do.
                if (!TextUtils.isEmpty(packageName) && ApkUtils.isAvailable(this, packageName)) {
                    mTvDownload.setText("打开");
                } else {
                    mTvDownload.setText(new File(info.getTargetPath()).exists() ? "安装" : "立即下载");
                }
                break;
            case 5:
                mTvDownload.setText("下载出错，点击重试");
                break;
            default:
                // State 0 with a task reads as continue, while no task at all reads as download
                // now.
                mTvDownload.setText(info == null ? "立即下载" : "继续下载");
                break;
        }
    }

    // ---------------- 充值 ----------------

    void onRechargeClick(View view) {
        if (checkLogin()) {
            showCurrencyDialog();
        }
    }

    void reloadClientInfo() {
        // Re-runs the same fetch that bindView started.
        getCpsClientInfo();
    }

    /**
     * 充值：选择该平台的账号并输入金额
     */
    private void showCurrencyDialog() {
        // Without game info there is no platform name or discount, so the flow does not start.
        if (cpsGameInfoBean == null) {
            return;
        }
        if (currencyDialog == null) {
            // The dialog is the screen width minus 24dp, centred.
            currencyDialog = new CommonDialog(this,
                    LayoutInflater.from(this).inflate(R.layout.layout_dialog_cps_currency, null),
                    ScreenUtils.getScreenWidth(this) - SizeUtils.dp2px(this, 24),
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER);
            mTvAccount = (TextView) currencyDialog.findViewById(R.id.tv_account);
            mTvNoAccount = (TextView) currencyDialog.findViewById(R.id.tv_no_account);
            mEtAmount = (EditText) currencyDialog.findViewById(R.id.et_amount);
            // Built once together with the dialog, so the account list's listeners are attached
            // only once.
            initTypeList();
            currencyDialog.findViewById(R.id.tv_ok).setOnClickListener(CpsCurrencyOkClickListener.create(this));
            // Cancel just dismisses; the selection and amount are reset at the next opening below.
            currencyDialog.findViewById(R.id.tv_cancel).setOnClickListener(v -> currencyDialog.dismiss());
        }
        // Every opening starts with no account selected and an empty amount, so a previous choice
        // never carries over.
        selectedAccount = null;
        mTvAccount.setText("请选择充值账号");
        mEtAmount.setText("");
        ((TextView) currencyDialog.findViewById(R.id.tv_plat_name)).setText(cpsGameInfoBean.getPlat_name() + "账号");
        // Accounts are fetched again on each opening; the dialog shows at once and the list fills
        // when the reply arrives.
        getCpsPlatAccounts();
        currencyDialog.show();
    }

    private void initTypeList() {
        RecyclerView recyclerView = (RecyclerView) currencyDialog.findViewById(R.id.recyclerView_account);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAccountAdapter = new BaseRecyclerAdapter<>(new ArrayList<CpsPlatAccountBean>(), R.layout.item_cps_account, AccountHolder.class);
        mAccountAdapter.setmOnItemClickListener(CpsAccountItemClickListener.create(this));
        mAccountAdapter.setmOnItemLongClickListener(CpsAccountItemLongClickListener.create(this));
        recyclerView.setAdapter(mAccountAdapter);
    }

    private void getCpsPlatAccounts() {
        UserInfoBean userInfoBean = UserInfoModel.getInstance().getUserInfo();
        if (userInfoBean == null) {
            // Without a logged-in user no request is sent, and the list keeps whatever it showed
            // before.
            return;
        }
        HttpApiHolder.getInstance().getCpsPlatAccounts(null, userInfoBean.getUsername(), userInfoBean.getToken(), cid,
                new DataCallBack() {
                    @Override
                    public void onData(String json) {
                        Type type = new TypeToken<BaseBean<List<CpsPlatAccountBean>>>() {
                        }.getType();
                        // Gson maps the whole reply, and the data list stays null when absent,
                        // which is handled below.
                        BaseBean<List<CpsPlatAccountBean>> data = new Gson().fromJson(json, type);
                        if (data.isStateOK()) {
                            // Cleared only on success, so an error reply leaves the old list in
                            // place.
                            mAccountAdapter.clear();
                            if (data.getData() != null) {
                                mAccountAdapter.addAll(data.getData());
                            }
                            mAccountAdapter.notifyDataSetChanged();
                            // The no-account label follows the final item count, covering both
                            // null and empty data.
                            mTvNoAccount.setVisibility(mAccountAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                        } else {
                            // Error replies also reach onData, so the server's msg is shown for
                            // anything that is not ok.
                            UIHelper.showToast(data.getMsg());
                        }
                    }
                });
    }

    void onAccountItemClick(View view, int position, Object data) {
        // Items of any other type are ignored.
        if (data instanceof CpsPlatAccountBean) {
            CpsPlatAccountBean bean = (CpsPlatAccountBean) data;
            // Selection waits for confirmation. The bean goes into the confirm listener rather
            // than a field, so a later tap on another row cannot change what this dialog confirms.
            new AlertDialog.Builder(this)
                    .setMessage("使用该账号充值?\n" + bean.getAccount())
                    .setPositiveButton("确定", CpsAccountConfirmClickListener.create(this, bean))
                    .setNegativeButton("取消", CpsAccountCancelClickListener.create())
                    .show();
        }
    }

    void onAccountConfirmClick(CpsPlatAccountBean bean, DialogInterface dialog, int which) {
        // The only place selectedAccount is set to an account.
        selectedAccount = bean;
        mTvAccount.setText("充值账号：" + bean.getAccount());
        dialog.dismiss();
    }

    /**
     * Static because it needs only the dialog.
     */
    static void onAccountCancelClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    void onAccountItemLongClick(View view, int position, Object data) {
        // The toast shows only when the copy reports success.
        if (data instanceof CpsPlatAccountBean && Utils.copyString(this, ((CpsPlatAccountBean) data).getAccount())) {
            UIHelper.showToast("账号已复制");
        }
    }

    void onCurrencyOkClick(View view) {
        // This guard lets the later steps read selectedAccount without checking it.
        if (selectedAccount == null) {
            UIHelper.showToast("请先选择充值账号");
            return;
        }
        // Only emptiness is checked here, and the text then goes to getDiscountPrice, which needs
        // a plain number such as 100 or 99.9.
        String amount = mEtAmount.getText().toString().trim();
        if (TextUtils.isEmpty(amount)) {
            UIHelper.showToast("请输入充值金额");
            return;
        }
        // Saved before showDiscount, which reads mAmount.
        mAmount = amount;
        showDiscount();
    }

    /**
     * 折后价确认
     */
    private void showDiscount() {
        if (discountDialog == null) {
            discountDialog = new CommonDialog(this,
                    LayoutInflater.from(this).inflate(R.layout.layout_dialog_cps_discount, null),
                    ScreenUtils.getScreenWidth(this) - SizeUtils.dp2px(this, 24),
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER);
            mTvDiscountInfo = (TextView) discountDialog.findViewById(R.id.tv_discount_info);
            discountDialog.findViewById(R.id.tv_cancel).setOnClickListener(CpsDiscountCancelClickListener.create(this));
            discountDialog.findViewById(R.id.tv_ok).setOnClickListener(CpsDiscountOkClickListener.create(this));
        }
        // The discount comes from the loaded game info, the same value shown on the page.
        String discount = cpsGameInfoBean.getF_pay_discount();
        // The price is recomputed on each showing, so a changed amount gives a new price.
        mPrice = getDiscountPrice(mAmount, discount);
        mTvDiscountInfo.setText("充值金额：" + mAmount + "元\n折扣：" + discount + "折\n实付金额：" + mPrice + "元");
        discountDialog.show();
    }

    void onDiscountCancelClick(View view) {
        discountDialog.dismiss();
    }

    void onDiscountOkClick(View view) {
        discountDialog.dismiss();
        // Both dialogs close before the notice opens, so cancelling later returns to the page, not
        // to amount entry.
        currencyDialog.dismiss();
        showOrderWarnDialog();
    }

    /**
     * 订单须知：必须勾选“我已阅读”才能继续
     */
    private void showOrderWarnDialog() {
        if (warnDialog == null) {
            warnDialog = new CommonDialog(this,
                    LayoutInflater.from(this).inflate(R.layout.layout_dialog_cps_warn, null),
                    ScreenUtils.getScreenWidth(this) - SizeUtils.dp2px(this, 24),
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER);
            mTvWarnRead = (TextView) warnDialog.findViewById(R.id.tv_read);
            mTvWarnRead.setOnClickListener(CpsWarnReadClickListener.create());
            warnDialog.findViewById(R.id.tv_ok).setOnClickListener(warnOkListener);
            warnDialog.findViewById(R.id.tv_cancel).setOnClickListener(warnCancelListener);
        }
        // The tick is cleared each time, so the notice must be confirmed afresh for every order.
        mTvWarnRead.setSelected(false);
        warnDialog.show();
    }

    static void onWarnReadClick(View view) {
        // The view's own selected state stores the tick, and onWarnOkClick reads it back.
        view.setSelected(!view.isSelected());
    }

    void onWarnOkClick(View view) {
        // The pay-way dialog is reachable only through this check.
        if (!mTvWarnRead.isSelected()) {
            UIHelper.showToast("请先阅读并勾选充值须知");
            return;
        }
        warnDialog.dismiss();
        showPayWayDialog();
    }

    void onWarnCancelClick(View view) {
        warnDialog.dismiss();
    }

    /**
     * 选择支付方式并下单
     */
    private void showPayWayDialog() {
        if (payDialog == null) {
            payDialog = new CommonDialog(this,
                    LayoutInflater.from(this).inflate(R.layout.layout_dialog_cps_pay, null),
                    ScreenUtils.getScreenWidth(this) - SizeUtils.dp2px(this, 24),
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER);
            mTvAlipay = (TextView) payDialog.findViewById(R.id.tv_alipay);
            mTvWechat = (TextView) payDialog.findViewById(R.id.tv_wechat);
            mTvPayInfo = (TextView) payDialog.findViewById(R.id.tv_pay_info);
            mTvAlipay.setOnClickListener(payWayListener);
            mTvWechat.setOnClickListener(payWayListener);
            payDialog.findViewById(R.id.tv_pay).setOnClickListener(CpsPayClickListener.create(this));
            payDialog.findViewById(R.id.tv_cancel).setOnClickListener(CpsPayCancelClickListener.create(this));
        }
        // Resets the method to alipay on each opening and marks that button.
        onPayWayClick(mTvAlipay);
        // selectedAccount is non-null here because onCurrencyOkClick refused to continue without
        // it.
        mTvPayInfo.setText("充值账号：" + selectedAccount.getAccount() + "\n充值金额：" + mAmount + "元\n实付金额：" + mPrice + "元");
        payDialog.show();
    }

    void onPayWayClick(View view) {
        // Selection follows the clicked view, and any view other than the WeChat button selects
        // alipay.
        mTvAlipay.setSelected(view == mTvAlipay);
        mTvWechat.setSelected(view == mTvWechat);
        mPayWay = view == mTvWechat ? PAY_WAY_WECHAT : PAY_WAY_ALIPAY;
    }

    void onPayClick(View view) {
        UserInfoBean userInfoBean = UserInfoModel.getInstance().getUserInfo();
        // Returns silently when the session or the selection is gone.
        if (userInfoBean == null || selectedAccount == null) {
            return;
        }
        // Paired with loadingComplete in both onData and onError below.
        loading();
        // Sends the entered amount mAmount with the account and method; the discounted mPrice is
        // only displayed, not sent.
        HttpApiHolder.getInstance().cpsOrder(null, userInfoBean.getUsername(), userInfoBean.getToken(), cid,
                selectedAccount.getAccount(), mAmount, mPayWay, new DataCallBack() {
                    @Override
                    public void onData(String json) {
                        // Called before parsing, so the loading state clears for error replies
                        // too.
                        loadingComplete();
                        Type type = new TypeToken<BaseBean<Map<String, Object>>>() {
                        }.getType();
                        BaseBean<Map<String, Object>> data = new Gson().fromJson(json, type);
                        // The server message is shown on success and failure alike.
                        UIHelper.showToast(data.getMsg());
                        if (data.isStateOK()) {
                            // Posted so it runs after this callback returns.
                            mScrollView.post(CpsOrderDoneRunnable.create(CpsGameDetailActivity.this));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Keeps the default log and toast, then clears the loading state.
                        super.onError(e);
                        loadingComplete();
                    }
                });
    }

    void onOrderDone() {
        // Checked first because the pay dialog may already be closed.
        if (payDialog != null && payDialog.isShowing()) {
            payDialog.dismiss();
        }
        // Posted so the game info reload starts after the dialog is gone.
        mScrollView.post(reloadRunnable);
    }

    void onPayCancelClick(View view) {
        payDialog.dismiss();
    }

    // ---------------- 截图、常见问题 ----------------

    static void onShotItemClick(View view, int position, Object data) {
        // As a static handler, it recovers the activity from the view's context, which works only
        // when that context is this activity itself.
        Context context = view.getContext();
        if (context instanceof CpsGameDetailActivity) {
            CpsGameDetailActivity activity = (CpsGameDetailActivity) context;
            // mUrls is null until data has loaded, so early taps do nothing.
            if (activity.mUrls != null) {
                FragmentHolderActivity.startFragmentInActivity(activity, PictureFragment.newInstance(activity.mUrls, position));
            }
        }
    }

    void scrollToOpenedFaq() {
        if (openedFaq != null) {
            // Asks the parent views to scroll the whole item into view.
            openedFaq.requestRectangleOnScreen(new Rect(0, 0, openedFaq.getWidth(), openedFaq.getHeight()));
        }
    }

    void onFaqExpand(ExpandableLayout layout, boolean isExpand, View view) {
        // Collapse events are ignored.
        if (isExpand) {
            for (ExpandableLayout other : faqLayouts) {
                // Closes every other open item, so at most one answer shows at a time.
                if (other != layout && other.isOpened()) {
                    other.hide();
                }
            }
            openedFaq = layout;
            // Posted so the scroll is computed after the expansion has been laid out.
            mScrollView.post(CpsFaqScrollRunnable.create(this));
        }
    }

    // ---------------- 礼包 ----------------

    private void showGiftDialog(String card) {
        // Built fresh on each call rather than cached, showing the code just received.
        CommonDialog cardDialog = new CommonDialog(this,
                LayoutInflater.from(this).inflate(R.layout.layout_dialog_card, null),
                ScreenUtils.getScreenWidth(this) - SizeUtils.dp2px(this, 24),
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);
        // Touching outside does not close it; the close button does.
        cardDialog.setCanceledOnTouchOutside(false);
        ((TextView) cardDialog.findViewById(R.id.card_code)).setText(card);
        // The listener is given this dialog so it closes this exact one.
        cardDialog.findViewById(R.id.tv_gift).setOnClickListener(CpsGiftDialogMyGiftClickListener.create(this, cardDialog));
        cardDialog.findViewById(R.id.tv_copy).setOnClickListener(CpsGiftDialogCopyClickListener.create(this, card));
        cardDialog.findViewById(R.id.tv_close).setOnClickListener(CpsGiftDialogCloseClickListener.create(cardDialog));
        cardDialog.show();
    }

    void onGiftDialogMyGiftClick(CommonDialog cardDialog, View view) {
        if (cardDialog.isShowing()) {
            cardDialog.dismiss();
        }
        // Opens the user's gift list after the code dialog closes.
        FragmentHolderActivity.startFragmentInActivity(this, new MyGiftFragment());
    }

    void onGiftDialogCopyClick(String card, View view) {
        if (Utils.copyString(this, card)) {
            UIHelper.showToast("礼包码已复制");
        }
    }

    /**
     * Static because it needs only the dialog it was created with.
     */
    static void onGiftDialogCloseClick(CommonDialog cardDialog, View view) {
        if (cardDialog.isShowing()) {
            cardDialog.dismiss();
        }
    }

    public void showGiftDetail(GameInfoBean.CardlistBean cardlistBean) {
        if (cardDetailDialog == null) {
            // Created once and reused; only its texts change between cards.
            cardDetailDialog = new CommonDialog(this,
                    LayoutInflater.from(this).inflate(R.layout.layout_dialog_gift_detail, null),
                    ScreenUtils.getScreenWidth(this) - SizeUtils.dp2px(this, 24),
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER);
            cardDetailDialog.setCanceledOnTouchOutside(false);
            tvGiftContent = (TextView) cardDetailDialog.findViewById(R.id.tv_gift_content);
            tvGiftUsage = (TextView) cardDetailDialog.findViewById(R.id.tv_gift_usage);
            tvGiftTime = (TextView) cardDetailDialog.findViewById(R.id.tv_gift_time);
            cardDetailDialog.findViewById(R.id.tv_close).setOnClickListener(CpsGiftDetailCloseClickListener.create(this));
        }
        tvGiftContent.setText(cardlistBean.getCardcontent());
        // Empty or null usage and validity fall back to default text.
        tvGiftUsage.setText(TextUtils.isEmpty(cardlistBean.getCardusage()) ? "请在游戏内兑换使用" : cardlistBean.getCardusage());
        tvGiftTime.setText(TextUtils.isEmpty(cardlistBean.getYouxiaoqi()) ? "无限制" : cardlistBean.getYouxiaoqi());
        cardDetailDialog.show();
    }

    void onGiftDetailCloseClick(View view) {
        if (cardDetailDialog != null && cardDetailDialog.isShowing()) {
            cardDetailDialog.dismiss();
        }
    }

    public void getCard(String cardid) {
        // Login is checked before the user's name and token are read.
        if (checkLogin()) {
            UserInfoBean userInfoBean = UserInfoModel.getInstance().getUserInfo();
            HttpApiHolder.getInstance().getCardInfo(null, userInfoBean.getUsername(), userInfoBean.getToken(), cardid,
                    new DataCallBack() {
                        @Override
                        public void onData(String json) {
                            Type type = new TypeToken<BaseBean<CardInfo>>() {
                            }.getType();
                            // The reply data maps to CardInfo, whose card field holds the code.
                            BaseBean<CardInfo> baseBean = new Gson().fromJson(json, type);
                            // A missing data object is handled like an error, and the msg is
                            // shown.
                            if (baseBean.isStateOK() && baseBean.getData() != null) {
                                showGiftDialog(baseBean.getData().card);
                            } else {
                                UIHelper.showToast(baseBean.getMsg());
                            }
                        }
                    });
        }
    }

    /**
     * Gson target for the card reply; only the card field is read.
     */
    static class CardInfo {
        String card;
    }

    /**
     * 截图条的一张图
     */
    public static class ShotHolder extends BaseHolder<String> {

        public ShotHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setDatas(List<String> mDatas, int position) {
            super.setDatas(mDatas, position);
            ImageView iv = (ImageView) itemView.findViewById(R.id.iv_shot);
            // Shows a default image while the URL loads.
            Glide.with(iv.getContext()).load(mDatas.get(position)).placeholder(R.mipmap.ic_image_default_2).into(iv);
        }
    }

    /**
     * 用户在该平台的一个充值账号
     */
    public static class AccountHolder extends BaseHolder<CpsPlatAccountBean> {

        public AccountHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setDatas(List<CpsPlatAccountBean> mDatas, int position) {
            // Binds only the account text of the row.
            super.setDatas(mDatas, position);
            ((TextView) itemView.findViewById(R.id.tv_account)).setText(mDatas.get(position).getAccount());
        }
    }
}
