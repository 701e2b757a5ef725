/*
 * Collects static helpers that callers use without an instance: argument checks with %s
 * templating, stream copying and reading, RSA signature checks, character unmasking, stack trace
 * text, and gRPC support such as unimplemented replies, counters, provider loading and mapping a
 * cancelled Context to a Status. applyLocalPrice is the only method that reads or writes the
 * static fields. Unless useCachedPrice is set, it also asks BillingManager for SKU details and
 * hands the view to a PriceCallback. readAsset opens an asset, passes the stream to readStream and
 * closes it afterwards.
 */
package app.log;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.TextView;
import android.widget.Toast;

import app.ads.RewardedAdManager;
import app.billing.impl.BillingManager;
import app.permission.PriceCallback;
import app.permission.TaskCallback;
import app.support.ActivityTracker;
import app.task.RejectHandler;
import app.task.RejectingQueue;
import app.task.TaskThreadFactory;
import app.util.LogUtils;

import com.google.common.base.Preconditions;
import com.prisanex.pluto.app.PlutoApplication;

import io.grpc.MethodDescriptor;
import io.grpc.stub.ServerCalls;
import io.grpc.stub.StreamObserver;
import io.grpc.ServerCallHandler;
import io.grpc.Context;
import io.grpc.InternalServiceProviders;
import io.grpc.Status;
import io.grpc.internal.AtomicLongCounter;
import io.grpc.internal.LongCounter;
import io.grpc.internal.ReflectionLongAdderCounter;

import okhttp3.HttpUrl;

import io.branch.referral.util.BranchEvent;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ServiceConfigurationError;
import java.util.ServiceLoader;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class Analytics {

    public static SharedPreferences prefs;
    /**
     * Price text substituted into view templates by applyLocalPrice, which loads it from default
     * preferences when it is empty.
     */
    public static String localPrice;
    /**
     * When true, applyLocalPrice formats with localPrice as it stands and makes no billing
     * request.
     */
    public static boolean useCachedPrice;
    public static boolean priceChecked;
    public static RewardedAdManager tracker;
    public static TaskCallback<Void> voidFuture;
    public static boolean success;

    public static void logBranchEvent(String eventName) {
        new BranchEvent(eventName).logEvent(PlutoApplication.instance);
    }
    
    public static void showToast(String text) {
        // With no top activity there is no context to show the toast in, so the text is dropped
        // silently.
        if(ActivityTracker.instance.getTopActivity() == null) return;
        Toast.makeText(ActivityTracker.instance.getTopActivity(), text, Toast.LENGTH_SHORT).show();
    }

    public static <ReqT, RespT> ServerCallHandler<ReqT, RespT> toServerHandler(final ServerCalls.UnaryMethod<ReqT, RespT> method) {
        return ServerCalls.asyncUnaryCall(method);
    }

    public static void replyUnimplemented(MethodDescriptor<?, ?> methodDescriptor, StreamObserver<?> responseObserver) {
        Preconditions.checkNotNull(methodDescriptor, "methodDescriptor");
        Preconditions.checkNotNull(responseObserver, "responseObserver");
        // The error carries the full method name, for example "Method pkg.Service/Call is
        // unimplemented", and is delivered through the observer, not thrown.
        responseObserver.onError(Status.UNIMPLEMENTED.withDescription(String.format("Method %s is unimplemented", methodDescriptor.getFullMethodName())).asRuntimeException());
    }

    public static void checkArgument(final boolean expression, final String template, final Object... args) {
        if (!expression) {
            throw new IllegalArgumentException(format(template, args));
        }
    }

    /**
     * Replaces each %s in order with the next argument, then appends any arguments left over in
     * brackets. Example: template "x=%s" with args 1, 2 becomes "x=1 [2]"; "a %s b %s" with only 1
     * becomes "a 1 b %s". A null args array returns the template unchanged.
     */
    private static String format(String str, Object... o) {
        if(o == null) {
            return str;
        }

        int len = 0;
        int pos = 0;
        int loc = 0;

        // The capacity is only a size estimate of 16 characters per argument; the builder grows
        // past it if needed.
        StringBuilder stringBuilder = new StringBuilder(str.length() + o.length * 16);
        while (len < o.length) {
            loc = str.indexOf("%s", pos);
            if (loc == -1) {
                break;
            }
            stringBuilder.append(str, pos, loc);
            stringBuilder.append(o[len++]);
            // Skips the two characters of the placeholder so the next search starts after it.
            pos = loc + 2;
        }
        stringBuilder.append(str, pos, str.length());

        if (len < o.length) {
            stringBuilder.append(" [");
            stringBuilder.append(o[len++]);
            while (len < o.length) {
                stringBuilder.append(", ");
                stringBuilder.append(o[len++]);
            }
            stringBuilder.append(']');
        }
        return stringBuilder.toString();
    }

    /**
     * Copies in 16 KB chunks until end of stream and returns the total bytes written. Neither
     * stream is closed or flushed here, so the caller still owns both.
     */
    public static long copy(InputStream is, OutputStream os) throws IOException {
        if (is == null) throw new NullPointerException();
        if (os == null) throw new NullPointerException();
        byte[] buffer = new byte[16384];
        long count = 0L;
        for (int n = 0; (n = is.read(buffer)) != -1; ) {
            os.write(buffer, 0, n);
            count += n;
        }
        return count;
    }

    /**
     * Returns false, after logging, for undecodable Base64, a bad key, a signature error or a
     * mismatch. Only a missing SHA1withRSA provider escapes, rethrown as RuntimeException.
     * signedData is encoded with the platform default charset before hashing.
     */
    public static boolean verifySignature(PublicKey pk, String signedData, String signature) {
        String TAG="IABUtil/Security";

        byte[] signatureBytes;
        try {
            signatureBytes = Base64.decode(signature, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            LogUtils.log(TAG, "Base64 decoding failed.");
            return false;
        }

        try {
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(pk);
            sig.update(signedData.getBytes());
            if (!sig.verify(signatureBytes)) {
                LogUtils.log(TAG, "Signature verification failed.");
                return false;
            }
            return true;
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeyException e) {
            LogUtils.log(TAG, "Invalid key specification.");
        } catch (SignatureException e) {
            LogUtils.log(TAG, "Signature exception.");
        }
        return false;
    }


    /**
     * Replaces each mapped character with its counterpart from the table and copies unmapped
     * characters through as they are, so input with no masked characters comes back unchanged.
     * Every key is a single UTF-16 char, which is why a one-char substring per step is enough for
     * the lookup.
     */
    static public String unmaskSymbols(String data) {
        Map<String, String> maskArr = new HashMap<>();
        maskArr.put("!", "1");
        maskArr.put("@", "2");
        maskArr.put("#", "3");
        maskArr.put("%", "4");
        maskArr.put("^", "5");
        maskArr.put("&", "6");
        maskArr.put("*", "7");
        maskArr.put("(", "8");
        maskArr.put(")", "9");
        maskArr.put(".", "0");
        maskArr.put("\u2244", "A");
        maskArr.put("\u2245", "B");
        maskArr.put("\u2246", "C");
        maskArr.put("\u2247", "D");
        maskArr.put("\u2248", "E");
        maskArr.put("\u2249", "F");
        maskArr.put("\u224a", "G");
        maskArr.put("\u224b", "H");
        maskArr.put("\u224c", "I");
        maskArr.put("\u224d", "J");
        maskArr.put("\u224e", "K");
        maskArr.put("\u224f", "L");
        maskArr.put("\u2250", "M");
        maskArr.put("\u2251", "N");
        maskArr.put("\u2252", "O");
        maskArr.put("\u2253", "P");
        maskArr.put("\u2263", "Q");
        maskArr.put("\u2262", "R");
        maskArr.put("\u2261", "S");
        maskArr.put("\u2260", "T");
        maskArr.put("\u225f", "U");
        maskArr.put("\u225e", "V");
        maskArr.put("\u225d", "W");
        maskArr.put("\u225c", "X");
        maskArr.put("\u225b", "Y");
        maskArr.put("\u225a", "Z");
        maskArr.put("\u2259", "a");
        maskArr.put("\u2258", "b");
        maskArr.put("\u2257", "c");
        maskArr.put("\u2256", "d");
        maskArr.put("\u2255", "e");
        maskArr.put("\u2254", "f");
        maskArr.put("\u226c", "g");
        maskArr.put("\u228c", "h");
        maskArr.put("\u228d", "i");
        maskArr.put("\u228e", "j");
        maskArr.put("\u228f", "k");
        maskArr.put("\u2290", "l");
        maskArr.put("\u2291", "m");
        maskArr.put("\u2292", "n");
        maskArr.put("\u2293", "o");
        maskArr.put("\u2294", "p");
        maskArr.put("\u229e", "q");
        maskArr.put("\u214b", "r");
        maskArr.put("\u2295", "s");
        maskArr.put("\u2296", "t");
        maskArr.put("\u2297", "u");
        maskArr.put("\u2298", "v");
        maskArr.put("\u22a8", "w");
        maskArr.put("\u22a7", "x");
        maskArr.put("\u22a6", "y");
        maskArr.put("\u22a5", "z");


        StringBuffer resultBuffer = new StringBuffer();
        for (int i = 0; i < data.length(); ) {
            String ch = data.substring(i,i+1);
            i++;

            String mapped = maskArr.get(ch);
            if (mapped != null) {
                resultBuffer.append(mapped);
            } else {
                resultBuffer.append(ch);
            }
        }
        return resultBuffer.toString();
    }


    /**
     * String.valueOf turns a null message into "null", so this always throws a
     * NullPointerException with some message.
     */
    static public <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }

    public static void requireTrue(boolean condition, Object errorMessage) {
        if (!condition) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

    /**
     * Two nulls are equal; otherwise a non-null a decides through its own equals.
     */
    public static boolean equal(Object a, Object b) {
        if (a == null) {
            return b == null;
        }
        return a.equals(b);
    }

    /**
     * Accepts only characters from space through tilde; tabs, newlines and anything non-ASCII
     * fail. An empty string returns true.
     */
    public static boolean isPrintableAscii(String s) {
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c < ' ' || c > '~') {
                return false;
            }
        }
        return true;
    }

    /**
     * The comparison is exact and case-sensitive, so "get" counts as unsafe, and a null method
     * throws.
     */
    public static boolean isUnsafeMethod(String method) {
        return !(method.equals("GET") || method.equals("HEAD"));
    }


    /**
     * Returns an empty string for null or when any throwable in the cause chain is an
     * UnknownHostException, so unreachable-host failures yield no trace text.
     */
    static public String stackTraceToString(Throwable ex){
        if(ex == null){
            return "";
        }

        Throwable cause = ex;
        while (cause != null) {
            if(cause instanceof UnknownHostException){
                return "";
            }
            cause = cause.getCause();
        }

        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        ex.printStackTrace(printWriter);
        printWriter.flush();
        return stringWriter.toString();
    }

    public static ThreadPoolExecutor newThreadPool(int minWorkers, int maxWorkers, long timeout, TimeUnit unit) {
        return new ThreadPoolExecutor(minWorkers, maxWorkers, timeout, unit, new RejectingQueue(null), new TaskThreadFactory(null), new RejectHandler(null));
    }

    /**
     * Passing false for initialize only checks that the class can be found, without running its
     * static initializers; any Exception means it is treated as absent.
     */
    public static boolean isAndroidAvailable(ClassLoader loader) {
        boolean av;
        try {
            Class.forName("android.app.Application", false, loader);
            av = true;
        } catch (Exception e) {
            av = false;
        }
        return av;
    }


    /**
     * Uses the LongAdder-backed counter when its reflective setup recorded no exception, and
     * otherwise falls back to an AtomicLong-based one.
     */
    public static LongCounter newLongCounter() {
        LongCounter counter;
        if(isLongAdderAvailable()) {
            counter = new ReflectionLongAdderCounter();
        } else {
            counter = new AtomicLongCounter();
        }

        return counter;
    }


    private static boolean isLongAdderAvailable() {
        return ReflectionLongAdderCounter.initializationException == null;
    }


    /**
     * The view's current text is the format template, and localPrice fills its %s. Format errors
     * are printed, not thrown, leaving the text as it was.
     */
    public static void applyLocalPrice(final TextView forWhom) {
        if(forWhom == null) {
            return;
        }

        final String textToApply = forWhom.getText().toString();
        if(useCachedPrice) {
            try {
                forWhom.setText(String.format(textToApply, localPrice));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                if(TextUtils.isEmpty(localPrice)) {
                    // Falls back to the stored "localPrice" preference, or to "$89.99" when none
                    // is stored, so the view shows a price before billing answers.
                    localPrice = PreferenceManager.getDefaultSharedPreferences(forWhom.getContext()).getString("localPrice", "$89.99");
                }
                forWhom.setText(String.format(textToApply, localPrice));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Passes the unformatted template so the callback can format it again once the billing
            // result arrives.
            BillingManager.instance.getSkuDetails("com.pluto.freetwo").addCompleteListener(new PriceCallback(forWhom, textToApply));
        }
    }


    /**
     * Loads providers of clazz, keeps those priority accepts and returns them as an unmodifiable
     * list. On Android only the hardcoded classes are instantiated; elsewhere ServiceLoader is
     * used.
     */
    public static <T> List<T> loadServices(Class<T> clazz, Iterable<Class<?>> hardcoded, ClassLoader loader, InternalServiceProviders.PriorityAccessor<T> priority) {
        Iterable<?> rawProviders;
        if(isAndroidAvailable(loader)) {
            List<Object> recreatedProviders = new ArrayList<>();
            Iterator hardcodedIterator = hardcoded.iterator();

            while(hardcodedIterator.hasNext()) {
                Class certainProvider = (Class)hardcodedIterator.next();
                Object providerInstance;
                try {
                    // Each class needs a public no-argument constructor. Any failure, including a
                    // class that is not a subtype of clazz, stops loading with a
                    // ServiceConfigurationError.
                    providerInstance = certainProvider.asSubclass(clazz).getConstructor().newInstance();
                } catch (Throwable e) {
                    throw new ServiceConfigurationError(String.format("Provider %s could not be instantiated %s",
                            certainProvider.getName(), e), e);
                }
                recreatedProviders.add(providerInstance);
            }

            rawProviders = recreatedProviders;
        }else {
            rawProviders = ServiceLoader.load(clazz, loader);
            if (!rawProviders.iterator().hasNext()) {
                // When the given loader finds no providers, the search is retried with
                // ServiceLoader's default class loader.
                rawProviders = ServiceLoader.load(clazz);
            }
        }

        List<T> priorityList = new ArrayList<>();
        Iterator rawProvidersIterator = rawProviders.iterator();
        while(rawProvidersIterator.hasNext()) {
            T provider = (T)rawProvidersIterator.next();
            // Providers rejected by priority.isAvailable are dropped before sorting.
            if(!priority.isAvailable(provider)) continue;
            priorityList.add(provider);
        }
        // This sorts by priority, highest first. The sort is stable, so ties keep discovery
        // order.
        Collections.sort(priorityList, Collections.reverseOrder(new Comparator<T>() {
            @Override
            public int compare(T f1, T f2) {
                return priority.getPriority(f1) - priority.getPriority(f2);
            }
        }));

        return Collections.unmodifiableList(priorityList);
    }

    /**
     * A class that is not a subtype, or has no usable public no-argument constructor, is reported
     * as a ServiceConfigurationError that wraps the cause.
     */
    public static <T> T newInstance(Class<?> rawClass, Class<T> clazz) {
        try {
            Class subclass = rawClass.asSubclass(clazz);
            return (T)subclass.getConstructor().newInstance();
        } catch (Exception e) {
            throw new ServiceConfigurationError("Provider " + rawClass.getName() + " could not be instantiated.", e);
        }
    }

    /**
     * Returns null, after printing the exception, when the asset cannot be opened or read. Errors
     * while closing the stream are ignored.
     */
    public static String readAsset(String asset, String encoding) {
        InputStream input = null;
        try {
            input = PlutoApplication.instance.getAssets().open(asset);
            return Analytics.readStream(input, encoding);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
        }
        return null;
    }

    public static String readStream(InputStream in, String encoding) throws IOException {
        InputStreamReader inputStreamReader = null;
        StringBuilder builder = new StringBuilder();
        // Both null and empty encodings mean UTF-8.
        if(TextUtils.isEmpty(encoding)) {
            encoding = "utf-8";
        }

        inputStreamReader = new InputStreamReader(in, encoding);
        char[] targetArray = new char[10240];
        int targetReadLength = -1;

        // Reads 10240 chars at a time until read returns -1 at end of stream.
        while((targetReadLength = inputStreamReader.read(targetArray, 0, targetArray.length)) > 0) {
            builder.append(targetArray, 0, targetReadLength);
        }

        try {
            // Closing the reader also closes the stream passed in, but only on success; if a read
            // throws, closing is left to the caller.
            inputStreamReader.close();
        } catch (IOException ignore) {
        }
        return builder.toString();
    }

    /**
     * Example: path "/a/b" with query "x=1" gives "/a/b?x=1". Without a query, only the encoded
     * path is returned.
     */
    public static String toPathWithQuery(HttpUrl url) {
        String path = url.encodedPath();
        String query = url.encodedQuery();
        return query != null ? path + "?" + query : path;
    }

    public static Status statusFromContext(Context context) {
        Preconditions.checkNotNull(context, "context must not be null");
        // Returns null unless context.isCancelled() is true.
        if (!context.isCancelled()) {
            return null;
        }
        Throwable cause = context.cancellationCause();
        // A cancellation with no recorded cause still maps to CANCELLED, with a fixed description.
        if (cause == null) {
            return Status.CANCELLED.withDescription("io.grpc.Context was cancelled without error");
        }
        // A TimeoutException cause is reported as DEADLINE_EXCEEDED with its message and the
        // exception as cause.
        if (cause instanceof TimeoutException) {
            return Status.DEADLINE_EXCEEDED.withDescription(cause.getMessage()).withCause(cause);
        }
        Status status = Status.fromThrowable(cause);
        // Status.fromThrowable yields UNKNOWN with the throwable as its own cause when the chain
        // holds no gRPC status, and that case is reported as CANCELLED. A status found in the
        // chain is kept, with the cause attached.
        boolean isDefaultStatus = Status.Code.UNKNOWN.equals(status.getCode()) && status.getCause() == cause;
        return (isDefaultStatus ? Status.CANCELLED.withDescription("Context cancelled") : status).withCause(cause);
    }


}
