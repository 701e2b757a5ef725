package app.net.http;

import e.F;

import java.util.concurrent.TimeUnit;

public class HttpClientHolder {

    public static HttpClientHolder instance;
    public F client;
    public HttpClientHolder(F client, RequestOptions options) {
        this.client = client;
    }

    public static HttpClientHolder getInstance() {
        // Lazy singleton built on first use. Every request shares the same client.
        if (instance == null) {
            synchronized(HttpClientHolder.class) {
                F.a_2 clientBuilder = new F.a_2();
                // The builder gets three separate 30-second settings.
                clientBuilder.a(30L, TimeUnit.SECONDS);
                clientBuilder.b(30L, TimeUnit.SECONDS);
                clientBuilder.c(30L, TimeUnit.SECONDS);
                instance = new HttpClientHolder(clientBuilder.a(), null);
                instance.client.c_4.a(10);
            }
        }

        return instance;
    }

}
