package app.net.http;

public class RequestOptions {
}
