/*
 * Builds, on first use, the single Retrofit client behind ILoginService. Every request passes
 * through HeaderInterceptor, which adds the channel, app code and token headers taken from
 * UserCenter.innerInstance. It also reads each successful body to spot code 100003, which clears
 * the stored login. Retrofit callbacks are posted to the main looper. The base URL is read from
 * UserCenter.innerInstance when the singleton is built, so UserCenter.getInstance must run before
 * the first getInstance here.
 */
package cn.telviza.serveradapter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.telviza.serveradapter.api.ILoginService;
import cn.telviza.serveradapter.model.ResponseEmpty;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSource;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServicesManager {
    final private ILoginService loginService;
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly
     * constructed manager to another thread.
     */
    private volatile static ServicesManager instance;

    public static ServicesManager getInstance() {
        if (instance == null) {
            synchronized (ServicesManager.class) {
                if (instance == null) {
                    instance = new ServicesManager();
                }
            }
        }
        return instance;
    }

    public ILoginService getLoginService() {
        return loginService;
    }

    private ServicesManager() {
        OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(new HeaderInterceptor())
                .build();
        // Retrofit answers on the main thread by itself only on Dalvik; the screens expect it there
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // The base URL is read only once, here, so a UserCenter.setUrl call made after the first
        // getInstance does not change where requests go.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(UserCenter.innerInstance.getUrl())
                .callbackExecutor(mainHandler::post)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        loginService = retrofit.create(ILoginService.class);
    }


    /**
     * Runs on OkHttp's call thread for each request and rewrites it before it is sent.
     */
    static class HeaderInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request.Builder builder = chain.request().newBuilder();
            builder.addHeader("channel", UserCenter.innerInstance.getChannel());
            builder.addHeader("appCode", UserCenter.innerInstance.getAppCode());
            // getToken returns "" while nobody is logged in, so logged-out requests carry no token
            // header at all.
            if (!TextUtils.isEmpty(UserCenter.innerInstance.getToken())) {

                builder.addHeader("X-Auth-Token", UserCenter.innerInstance.getToken());
            }
            Request request = builder.build();
            Response proceed = chain.proceed(request);
            if (proceed.isSuccessful() && proceed.body() != null) {
                BufferedSource source = proceed.body().source();
                // Buffers the whole body and reads a clone of it, so the Gson converter downstream
                // can still consume the original bytes unchanged.
                source.request(Long.MAX_VALUE);
                Buffer clone = source.buffer().clone();
                String string = clone.readString(Charset.defaultCharset());
                Gson gson = new Gson();
                ResponseEmpty responseEmpty = gson.fromJson(string, ResponseEmpty.class);
                // A body carrying code 100003 clears the login through setData(null), which also
                // shows a toast and notifies watchers. The response itself is still returned to
                // Retrofit as received.
                if (responseEmpty.getCode() == 100003) {
                    UserCenter.innerInstance.setData(null);
                }
            }
            return proceed;
        }
    }
}
