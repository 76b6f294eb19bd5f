/*
 * Requests a reward video ad for one pid/mid pair with a fixed list of templates and opens
 * RewardVideoAdActivity with it. loadAd fetches the ad and downloads its video into the app cache
 * directory. It then replaces the remote video URL with the local file path and calls onAdLoad.
 * showAd shows that loaded ad or, when loadAd was never called, fetches and shows one directly
 * without caching. Results go to the RewardVideoAdViewListener, and every request is tagged with
 * this object's toString so cancleRequestAd can cancel them.
 */
package com.evrovan.feedads.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evrovan.feedads.api.activity.RewardVideoAdActivity;
import com.evrovan.feedads.common.Constants;
import com.evrovan.feedads.data.entity.request.AdRequest;
import com.evrovan.feedads.data.entity.request.Muti;
import com.evrovan.feedads.data.entity.request.TplInfo;
import com.evrovan.feedads.data.entity.response.AdInfo;
import com.evrovan.feedads.data.entity.response.AdResponse;
import com.evrovan.feedads.data.net.AdRequestSender;
import com.evrovan.feedads.data.net.HttpClient;
import com.evrovan.feedads.data.net.http.GifResponse;
import com.evrovan.feedads.data.net.http.ImageCallback;
import com.evrovan.feedads.data.net.http.NetworkError;
import com.evrovan.feedads.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class RewardVideoAd {

    /**
     * Built once in the constructor from the template ids and sent with every request.
     */
    public List<TplInfo> tplInfos = new ArrayList<>();
    public String pid, mid, mTag;
    public Activity mCurActivity;
    public RewardVideoAdViewListener mListener;
    /**
     * Set true as soon as loadAd starts, before any response arrives, so showAd stops issuing its
     * own request even if that load fails.
     */
    public boolean hasLoad;
    /**
     * First ad of the latest response; after a successful loadAd its video URL is the local cached
     * file path.
     */
    public AdInfo mAdData;

    public RewardVideoAd(String pid, String mid, List<Integer> templists, Activity activity, RewardVideoAdViewListener listener) {
        mCurActivity = activity;
        this.pid = pid;
        this.mid = mid;
        // Each id becomes a TplInfo with the fixed values 960 and 640; an empty list adds no
        // templates.
        for (int i = 0; i < templists.size(); i++){
            TplInfo tplInfo = new TplInfo(templists.get(i), 960, 640);
            tplInfos.add(tplInfo);
        }
        mListener = listener;
        // Same string as the tag given to the ad request senders, so cancelAll(toString()) also
        // reaches the video download.
        mTag = toString();
    }

    public void cancleRequestAd() {
        HttpClient.cancelAll(toString());
    }

    public void loadAd() {
        try {
            hasLoad = true;
            ArrayList<Muti> mutis = new ArrayList();
            Muti muti = new Muti();
            muti.setPid(pid);
            muti.setMid(mid);
            muti.addAdTemplates(tplInfos);
            mutis.add(muti);
            AdRequest adRequstData = new AdRequest(mCurActivity.getApplicationContext());
            adRequstData.setMutis(mutis);
            new AdRequestSender().send(adRequstData, new AdRequestSender.AdResponseListener() {
                @Override
                public void onResponse(AdResponse adResponse) {
                    if (adResponse != null && adResponse.getAdInfoList() != null && adResponse.getAdInfoList().getAdInfos() != null && adResponse.getAdInfoList().getAdInfos().size() != 0) {
                        // Only the first returned ad is used; any others are dropped.
                        mAdData = adResponse.getAdInfoList().getAdInfos().get(0);
                        String vurl = mAdData.getVurl();
                        // Download the video first; the ad counts as loaded once it is cached locally
                        cacheVideo(mCurActivity, vurl, new VideoCacheCallback() {
                            @Override
                            public void onSuccess(String path) {
                                // The stored ad now points at the local file, which showAd later
                                // passes to the activity.
                                mAdData.setVurl(path);
                                mListener.onAdLoad();
                            }

                            @Override
                            public void onFailed(Exception e) {
                                mListener.onFailed(e);
                            }
                        });
                    } else {
                        // A null response or an empty ad list is reported as a failure instead of
                        // leaving the caller without a callback.
                        mListener.onFailed(new RuntimeException("广告数据为空"));
                    }
                }

                @Override
                public void onError(Exception e) {
                    mListener.onFailed(e);
                }
            }, this.toString());
        } catch (Exception e) {
            // Exceptions thrown while building or sending the request are only logged; the
            // listener is not told.
            Logger.error(e);
        }
    }

    public void showAd() {
        // Without loadAd, the ad is fetched and shown in one step and its video URL stays remote.
        if (!hasLoad) {
            ArrayList<Muti> mutis = new ArrayList();
            Muti muti = new Muti();
            muti.setPid(pid);
            muti.setMid(mid);
            muti.addAdTemplates(tplInfos);
            mutis.add(muti);
            AdRequest adRequstData = new AdRequest(mCurActivity.getApplicationContext());
            adRequstData.setMutis(mutis);
            new AdRequestSender().send(adRequstData, new AdRequestSender.AdResponseListener() {
                @Override
                public void onResponse(AdResponse adResponse) {
                    if (adResponse != null && adResponse.getAdInfoList() != null && adResponse.getAdInfoList().getAdInfos() != null && adResponse.getAdInfoList().getAdInfos().size() != 0) {
                        mAdData = adResponse.getAdInfoList().getAdInfos().get(0);
                        showRewardAd();
                    } else {
                        mListener.onFailed(new RuntimeException("广告数据为空"));
                    }
                }

                @Override
                public void onError(Exception e) {
                    mListener.onFailed(e);
                }
            }, toString());
        } else {
            // This happens, for example, when showAd runs before loadAd's response arrives or
            // after a first load failed; the call is logged and ignored.
            if(mAdData == null) {
                Logger.info("引入广告方式错误");
                return;
            }
            showRewardAd();
        }
    }

    private void showRewardAd() {
        // Parameters are stored before startActivity so they are already set when the activity
        // starts.
        RewardVideoAdActivity.setAdParams(mListener, mAdData);
        Intent mIntent = new Intent(mCurActivity, RewardVideoAdActivity.class);
        mCurActivity.startActivity(mIntent);
    }

    private void cacheVideo(final Context context, String url, final VideoCacheCallback callback) {
        HttpClient.get(url, new ImageCallback.SuccessListener<GifResponse>() {
            @Override
            public void onSuccess(GifResponse response) {
                try {
                    // Old files are cleared before this save, so this pass never deletes the new
                    // file.
                    deleteExpiredVideo(context);
                    // The name is the current time in milliseconds plus .mp4, e.g. 1234567.mp4;
                    // expiry uses the file's modified time, not this name.
                    String videoKey = System.currentTimeMillis() + ".mp4";
                    File videoFile = saveVideo(context, response.data, videoKey);
                    // If saveVideo returned null, getAbsolutePath throws and the catch below
                    // reports it through onFailed.
                    callback.onSuccess(videoFile.getAbsolutePath());
                } catch (Exception e) {
                    callback.onFailed(e);
                    Logger.error(e);
                }
            }
        }, new ImageCallback.ErrorListener() {
            @Override
            public void onError(NetworkError error) {
                callback.onFailed(error);
                Logger.error(error);
            }
        }, mTag);
    }

    // Removes cached videos older than five minutes
    private void deleteExpiredVideo(Context context) {
        String savePath = context.getCacheDir().getAbsolutePath() + Constants.VIDEO_CACHE_PATH;
        File file = new File(savePath);
        File[] files = file.listFiles();
        // listFiles returns null when the folder does not exist yet, for example before the first
        // save.
        if(files == null){
            return;
        }
        for (File videoFile:files){
            long lastModified = videoFile.lastModified();
            // The threshold is 5*60*1000 = 300000 ms: a file last modified 360000 ms ago is
            // deleted, and one at 200000 ms is kept.
            if((System.currentTimeMillis() - lastModified) > 5 * 60 * 1000){
                videoFile.delete();
            }
        }
    }

    /**
     * Deletes the cached file whose name equals videoKey exactly; a missing folder or no match
     * does nothing.
     */
    private void deleteVideo(Context context, String videoKey) {
        String savePath = context.getCacheDir().getAbsolutePath() + Constants.VIDEO_CACHE_PATH;
        File file = new File(savePath);
        File[] files = file.listFiles();
        if(files == null){
            return;
        }
        for (File videoFile:files){
            if(videoFile.getName().equals(videoKey)){
                videoFile.delete();
            }
        }
    }

    /**
     * Creates the cache folder if needed and writes all bytes into it. Returns null if opening or
     * writing fails; a failing close is only printed and the file is still returned.
     */
    private File saveVideo(Context context, byte[] data, String videoKey) {
        String savePath = context.getCacheDir().getAbsolutePath() + Constants.VIDEO_CACHE_PATH;
        File file = new File(savePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        File toFile = new File(file.getAbsolutePath(), videoKey);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(toFile);
            fos.write(data);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return toFile;
    }

    /**
     * onSuccess receives the absolute path of the saved video; onFailed receives the download or
     * save error.
     */
    public interface VideoCacheCallback {
        void onSuccess(String path);

        void onFailed(Exception e);
    }
}
