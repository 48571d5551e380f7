// Stand-in for the Baidu content SDK (an ad and content service that can't run here): loadAd answers
// on the main thread with rows made from the channel and page asked for, and with an error past the
// last page or without an app id.
package com.baidu.mobads.nativecpu;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class NativeCPUManager {
    public static final int PAGE_COUNT = 5;
    public static final int PAGE_SIZE = 10;
    private final String appId;
    private final CPUAdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public NativeCPUManager(Context context, String appId, CPUAdListener listener) {
        this.appId = appId;
        this.listener = listener;
    }

    public void loadAd(int page, int channelId, boolean isMoreItem) {
        // Rows are built here from the page and channel numbers, and the context passed in is
        // never used. The Baidu SDK loads its rows from its server.
        handler.post(() -> {
            if (TextUtils.isEmpty(appId)) {
                listener.onAdError("appsid is empty", 1);
            } else if (page < 1 || page > PAGE_COUNT) {
                listener.onAdError("no content for page " + page, 2);
            } else {
                List<IBasicCPUData> rows = new ArrayList<>();
                for (int i = 1; i <= PAGE_SIZE; i++) {
                    rows.add(new Row("频道" + channelId + " 第" + page + "页 第" + i + "条", "来源" + channelId));
                }
                listener.onAdLoaded(rows);
            }
        });
    }

    private static final class Row implements IBasicCPUData {
        private final String title;
        private final String author;

        Row(String title, String author) {
            this.title = title;
            this.author = author;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public String getAuthor() {
            return author;
        }
    }

    public interface CPUAdListener {
        void onAdClick();

        void onAdImpression();

        void onAdStatusChanged(String status);

        void onContentClick();

        void onContentImpression();

        void onVideoDownloadFailed();

        void onVideoDownloadSuccess();

        void onAdError(String error, int code);

        void onAdLoaded(List<IBasicCPUData> data);
    }
}
