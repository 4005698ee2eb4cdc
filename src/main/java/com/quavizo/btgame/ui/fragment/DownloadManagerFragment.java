/*
 * Lists every download task and lets the user act on each one. loadTasks attaches the shared
 * downloadListener to every task, so progress, finish and error callbacks all end in refreshList,
 * which redraws the rows and toggles the empty view. A tap runs onTaskClick, whose action depends
 * on the task's state, and DownloadHolder labels each row with the matching action text. A long
 * press removes the task from both the manager and the list.
 */
package com.quavizo.btgame.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.jdsjlzx.BaseHolder;
import com.github.jdsjlzx.BaseRecyclerAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okserver.download.DownloadInfo;
import com.lzy.okserver.download.DownloadManager;
import com.lzy.okserver.download.DownloadService;
import com.lzy.okserver.listener.DownloadListener;
import com.quavizo.btgame.R;
import com.quavizo.btgame.base.BaseFragment;
import com.quavizo.btgame.base.BasePresenter;
import com.quavizo.btgame.cache.CacheManager;
import com.quavizo.btgame.model.DownloadManagerModel;
import com.quavizo.btgame.model.cachebean.CacheGameBean;
import com.quavizo.btgame.utils.ApkUtils;
import com.quavizo.btgame.utils.UIHelper;
import com.quavizo.btgame.utils.glide.GlideLoadHelper;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载管理：所有下载任务。点一行暂停、继续、安装或打开；长按删除任务。
 */
public class DownloadManagerFragment extends BaseFragment {

    private BaseRecyclerAdapter mAdapter;
    private View mTvNoData;

    @Override
    public int getContentLayout() {
        return R.layout.fragment_download_manager;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DownloadManagerModel.getInstance().releaseListener(downloadListener);
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        initActionBackBarAndTitle("下载管理");
        mTvNoData = findViewById(R.id.tv_no_data);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        List<DownloadInfo> list = new ArrayList<>();
        mAdapter = new BaseRecyclerAdapter<>(list, R.layout.item_download, DownloadHolder.class);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setmOnItemClickListener((view, position, data) -> {
            if (data instanceof DownloadInfo) {
                onTaskClick((DownloadInfo) data);
            }
        });
        mAdapter.setmOnItemLongClickListener((view, position, data) -> {
            if (data instanceof DownloadInfo) {
                removeTask((DownloadInfo) data);
            }
        });
        loadTasks();
    }

    private void loadTasks() {
        // Clearing first keeps a reload from duplicating rows.
        mAdapter.clear();
        List<DownloadInfo> tasks = DownloadService.getDownloadManager().getAllTask();
        // With no tasks the adapter stays empty, and refreshList shows the no-data view.
        if (tasks != null) {
            for (DownloadInfo info : tasks) {
                // Each task reports to this fragment's listener, which is what keeps the rows
                // updating.
                info.setListener(downloadListener);
            }
            mAdapter.addAll(tasks);
        }
        refreshList();
    }

    private void refreshList() {
        mAdapter.notifyDataSetChanged();
        // Recomputed on every refresh, so deleting the last row, or loading no tasks at all,
        // reveals the no-data text.
        mTvNoData.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    private void onTaskClick(DownloadInfo downloadInfo) {
        DownloadManager downloadManager = DownloadService.getDownloadManager();
        String url = downloadInfo.getUrl();
        int state = downloadInfo.getState();
        // States 0, 3 and 5 are the ones getStateText labels as continue, paused and error. Each
        // is re-added with its URL as both key and request tag, and named by the cached game name,
        // or by the URL when no cache entry exists.
        if (state == 0 || state == 3 || state == 5) {
            CacheGameBean cacheGameBean = CacheManager.getInstance().getCacheDownloadData(url);
            String fileName = cacheGameBean != null ? cacheGameBean.getGamename() : url;
            downloadManager.addTask(fileName, url, OkGo.get(url).tag(url), downloadListener);
        } else if (state == 2) {
            downloadManager.pauseTask(url);
        } else if (state == 4) {
            // This lookup uses the task key, while the other cache lookups use the URL.
            CacheGameBean apkInfo = CacheManager.getInstance().getCacheDownloadData(downloadInfo.getTaskKey());
            String packageName = apkInfo != null ? apkInfo.getGamePackageName() : null;
            // Order matters: an installed package is opened first, an existing file is installed
            // next, and only when the file is gone is the task restarted.
            if (!TextUtils.isEmpty(packageName) && ApkUtils.isAvailable(_mActivity, packageName)) {
                ApkUtils.open(_mActivity, packageName);
            } else {
                File targetFile = new File(downloadInfo.getTargetPath());
                if (targetFile.exists()) {
                    ApkUtils.install(_mActivity, targetFile);
                } else {
                    downloadManager.restartTask(url);
                    // The listener is attached again after restartTask so the restarted task
                    // reports to this list.
                    downloadInfo.setListener(downloadListener);
                }
            }
        }
        refreshList();
    }

    private void removeTask(DownloadInfo downloadInfo) {
        DownloadService.getDownloadManager().removeTask(downloadInfo.getUrl());
        // The adapter's data list is edited directly, so refreshList has to follow for the row to
        // disappear.
        mAdapter.getDatas().remove(downloadInfo);
        refreshList();
        if (mAdapter.getItemCount() == 0) {
            // Notifies the model with 2 only when the last task is gone.
            DownloadManagerModel.getInstance().notifyDownload(2);
        }
        UIHelper.showToast("已删除下载任务");
    }

    /**
     * Initialised as a field, so it already exists when bindView and loadTasks hand it to the
     * tasks.
     */
    private DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onProgress(DownloadInfo downloadInfo) {
            refreshList();
        }

        @Override
        public void onFinish(DownloadInfo downloadInfo) {
            refreshList();
            // Installing needs the activity; the isAdded check skips it if the fragment has left
            // its activity by the time a download finishes.
            if (isAdded()) {
                ApkUtils.install(_mActivity, new File(downloadInfo.getTargetPath()));
            }
        }

        @Override
        public void onError(DownloadInfo downloadInfo, String errorMsg, Exception e) {
            refreshList();
            UIHelper.showToast("下载失败，请稍后重试");
        }
    };

    /**
     * 一行：图标、名称、进度条、状态。
     */
    public static class DownloadHolder extends BaseHolder<DownloadInfo> {

        ImageView ivIcon;
        TextView tvName;
        ProgressBar pbProgress;
        TextView tvStatus;

        public DownloadHolder(View itemView) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_download_icon);
            tvName = (TextView) itemView.findViewById(R.id.tv_download_name);
            pbProgress = (ProgressBar) itemView.findViewById(R.id.pb_download_progress);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_download_status);
        }

        /**
         * Name and icon come from the cache entry keyed by URL. Without one, the row shows the URL
         * text and the icon is left unchanged.
         */
        @Override
        public void setDatas(List<DownloadInfo> mDatas, int position) {
            super.setDatas(mDatas, position);
            DownloadInfo info = mDatas.get(position);
            CacheGameBean cacheGameBean = CacheManager.getInstance().getCacheDownloadData(info.getUrl());
            if (cacheGameBean != null) {
                tvName.setText(cacheGameBean.getGamename());
                GlideLoadHelper.getInstance().loadBTPortrait(cacheGameBean.getGameicon(), ivIcon);
            } else {
                tvName.setText(info.getUrl());
            }
            pbProgress.setMax(100);
            // Progress is a fraction from 0 to 1, scaled to the bar's 0–100 range and truncated,
            // so 0.4567 becomes 45.
            pbProgress.setProgress((int) (100 * info.getProgress()));
            tvStatus.setText(getStateText(info, cacheGameBean));
        }

        private String getStateText(DownloadInfo info, CacheGameBean cacheGameBean) {
            switch (info.getState()) {
                case 1:
                    return "等待中";
                case 2:
                    // The label keeps two decimals, so 0.4567 reads as 45.67%.
                    return "已下载" + new DecimalFormat("#0.00").format(info.getProgress() * 100) + "%";
                case 3:
                    return "暂停中，点击继续";
                case 4:
                    // Follows the same three-way choice as onTaskClick, so the label names the
                    // action a tap will take.
                    String packageName = cacheGameBean != null ? cacheGameBean.getGamePackageName() : null;
                    if (!TextUtils.isEmpty(packageName) && ApkUtils.isAvailable(tvStatus.getContext(), packageName)) {
                        return "打开";
                    }
                    return new File(info.getTargetPath()).exists() ? "安装" : "重新下载";
                case 5:
                    return "下载出错，点击重试";
                // State 0 lands here, and onTaskClick re-adds such a task when it is tapped.
                default:
                    return "继续下载";
            }
        }
    }
}
