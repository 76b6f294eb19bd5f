package com.evrovan.feedads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.LinearLayout;

import com.evrovan.feedads.api.AdClient;
import com.evrovan.feedads.api.FeedAdViewListener;
import com.evrovan.feedads.api.FeedItemData;
import com.evrovan.feedads.api.RewardVideoAd;
import com.evrovan.feedads.api.RewardVideoAdViewListener;
import com.evrovan.feedads.api.view.FeedBigImgView;
import com.evrovan.feedads.api.view.FeedThreeImgView;
import com.evrovan.feedads.data.net.HttpClient;
import com.evrovan.feedads.data.net.ServerConfig;
import com.evrovan.feedads.data.net.http.GifResponse;
import com.evrovan.feedads.data.net.http.ImageCallback;
import com.evrovan.feedads.data.net.http.NetworkError;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

/**
 * The SDK against a small HTTP server on 127.0.0.1: a slot with mid "broken" answers 500, any other
 * slot two ads (three images; one image with "style_config": null); /img/* answers bytes.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedAdsTest {
    private HttpServer server;
    private String host;
    private final List<String> adRequests = Collections.synchronizedList(new ArrayList<>());
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        host = "127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/ad", exchange -> {
            String body = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
            adRequests.add(body);
            String img = host + "/img/";
            byte[] answer = ("{\"adInfoList\":{\"adInfos\":["
                    + "{\"adid\":\"1\",\"templateid\":201,\"title\":\"三图\",\"imglist\":[\"" + img + "a\",\"" + img + "b\",\"" + img + "c\"]},"
                    + "{\"adid\":\"2\",\"templateid\":101,\"title\":\"大图\",\"imglist\":[\"" + img + "d\"],\"style_config\":null}]}}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(body.contains("\"mid\":\"broken\"") ? 500 : 200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.createContext("/img/", exchange -> {
            exchange.sendResponseHeaders(200, 3);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(new byte[]{1, 2, 3});
            }
        });
        server.start();
        System.setProperty(ServerConfig.PROPERTY, "http://" + host);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        System.clearProperty(ServerConfig.PROPERTY);
        server.stop(0);
    }

    // runs the main looper until the condition holds (the answers come from OkHttp's threads)
    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void feedLoaderMakesOneCardPerAdWithTheLayoutsOwnMarginsWhenUnstyled() throws Exception {
        final List<FeedItemData> cards = new ArrayList<>();
        AdClient.newClient(activity).pid("p").mid("slot-1").addAdTemplate(201).addAdTemplate(101).debug(true).create()
                .with(activity).getFeedView()
                .setFeedAdViewListener(new FeedAdViewListener() {
                    @Override
                    public void onSuccess(List<FeedItemData> ads) {
                        cards.addAll(ads);
                    }

                    @Override
                    public void onFailed(Exception e) {
                        throw new AssertionError(e);
                    }

                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdClick() {
                    }
                }).getAd(2);
        await(() -> cards.size() == 2);

        String request = adRequests.get(0);
        assertTrue(request, request.contains("\"pid\":\"p\",\"mid\":\"slot-1\",\"count\":2"));
        assertTrue(request, request.contains("{\"templateId\":101,"));
        assertTrue(cards.get(0).getView() instanceof FeedThreeImgView);
        FeedBigImgView big = (FeedBigImgView) cards.get(1).getView();
        assertEquals("大图", big.titleView.getText().toString());
        // no style: margins stay -1, so the title keeps the layout's 8dp top margin
        assertEquals(-1, big.adInfo.getStyle_config().getTitle_top());
        float density = activity.getResources().getDisplayMetrics().density;
        assertEquals(Math.round(8 * density), ((LinearLayout.LayoutParams) big.titleView.getLayoutParams()).topMargin);
    }

    @Test
    public void rewardVideoReportsAFailedRequest() throws Exception {
        final Exception[] failure = new Exception[1];
        new RewardVideoAd("p", "broken", Collections.singletonList(301), activity, new RewardVideoAdViewListener() {
            @Override
            public void onAdLoad() {
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onReward() {
            }

            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailed(Exception e) {
                failure[0] = e;
            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onClose() {
            }
        }).loadAd();
        await(() -> failure[0] != null);
        assertEquals(500, ((NetworkError) failure[0]).statusCode);
    }

    @Test
    public void httpClientAnswersOnTheMainThreadTakesSchemelessUrlsAndDropsCancelledOnes() throws Exception {
        final List<Object> results = new ArrayList<>();
        ImageCallback.SuccessListener<GifResponse> ok = response -> {
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            results.add(response.data.length);
        };
        ImageCallback.ErrorListener err = error -> {
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            results.add(error);
        };
        // a host with a space does not parse: the error comes without any request, nothing throws
        HttpClient.sendRequest("wap.ad server.example&ml=1&mc=2");
        HttpClient.get("wap.ad server.example&ml=1&mc=2", ok, err, "t1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, results.size());
        assertNull(((NetworkError) results.get(0)).getCause());

        HttpClient.get(host + "/img/x", ok, err, "t2");
        await(() -> results.size() == 2);
        assertEquals(3, results.get(1));

        HttpClient.get(host + "/img/y", ok, err, "t3");
        HttpClient.cancelAll("t3");
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, results.size());
    }
}
