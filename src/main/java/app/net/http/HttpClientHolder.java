/*
 * Lazily builds one shared OkHttp client with 30-second connect, read and write timeouts and a
 * dispatcher limit of 10 concurrent requests; each HttpRequest constructor takes it from
 * getInstance.
 */
package app.net.http;

import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

public class HttpClientHolder {

    public static volatile HttpClientHolder instance;
    public OkHttpClient client;
    public HttpClientHolder(OkHttpClient client, RequestOptions options) {
        this.client = client;
    }

    public static HttpClientHolder getInstance() {
        if (instance == null) {
            synchronized(HttpClientHolder.class) {
                // The second check inside the lock stops two threads that both passed the first
                // check from building two clients; volatile publishes the finished holder.
                if (instance != null) return instance;
                OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                clientBuilder.connectTimeout(30L, TimeUnit.SECONDS);
                clientBuilder.readTimeout(30L, TimeUnit.SECONDS);
                clientBuilder.writeTimeout(30L, TimeUnit.SECONDS);
                HttpClientHolder holder = new HttpClientHolder(clientBuilder.build(), null);
                holder.client.dispatcher().setMaxRequests(10);
                instance = holder;
            }
        }

        return instance;
    }

}
