package app.net.http;

import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

public class HttpClientHolder {

    public static HttpClientHolder instance;
    public OkHttpClient client;
    public HttpClientHolder(OkHttpClient client, RequestOptions options) {
        this.client = client;
    }

    public static HttpClientHolder getInstance() {
        // Lazy singleton built on first use. Every request shares the same client.
        if (instance == null) {
            synchronized(HttpClientHolder.class) {
                OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                // The builder gets three separate 30-second settings.
                clientBuilder.connectTimeout(30L, TimeUnit.SECONDS);
                clientBuilder.readTimeout(30L, TimeUnit.SECONDS);
                clientBuilder.writeTimeout(30L, TimeUnit.SECONDS);
                instance = new HttpClientHolder(clientBuilder.build(), null);
                instance.client.dispatcher().setMaxRequests(10);
            }
        }

        return instance;
    }

}
