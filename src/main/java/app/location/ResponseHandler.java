/*
 * Used as a one-argument function over qf.b0_2 responses; the key and client given at construction
 * feed the decoder together with client.timeoutMillis and client.codec.
 */
package app.location;

import java.util.Map;

import app.util.CoreUtils;
import kotlin.Result;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** Turns a 2xx response into a decoded message result and anything else into a failure. */
public final class ResponseHandler extends Lambda implements Function1 {
    public final EncryptionKey encryptionKey;
    public final SignedApiClient client;

    public ResponseHandler(EncryptionKey encryptionKey, SignedApiClient client) {
        super(1);
        this.encryptionKey = encryptionKey;
        this.client = client;
    }

    @Override
    public final Object invoke(Object obj) {
        qf.b0_2 response = (qf.b0_2) obj;
        int code = response.q;
        // The range is half-open: 200 and 299 are decoded, while 199 and 300 fail with the
        // response's text as the message.
        if (200 <= code && code < 300) {
            EncryptionKey encryptionKey = this.encryptionKey;
            String str = null;
            // A missing body leaves str null, which is still handed to the decoder.
            qf.d0_2 body = response.t;
            if (body != null) {
                str = body.b();
            }
            Map headers = MapsKt.toMap(response.s);
            // The decoder is stamped with the current time at the moment the response is handled.
            SignedResponseDecoder decoder = new SignedResponseDecoder(System.currentTimeMillis(), this.client.timeoutMillis, this.client.codec, encryptionKey, str, headers);
            Object decoded;
            // A decode error becomes a Result.Failure value instead of escaping.
            try {
                decoded = decoder.decode();
            } catch (Throwable th) {
                decoded = new Result.Failure(th);
            }
            Object outcome;
            try {
                // If this throws, the error is wrapped as FailureResult and then reported as
                // FailureResult2.
                CoreUtils.throwOnFailure(decoded);
                outcome = new Success(decoded);
            } catch (Throwable th2) {
                outcome = new FailureResult(th2);
            }
            if (outcome instanceof FailureResult) {
                return new FailureResult2(((FailureResult) outcome).error);
            }
            if (outcome instanceof Success) {
                // The decoded value is cast to String; any other type would throw
                // ClassCastException here, outside any catch.
                return new MessageResult((String) ((Success) outcome).value);
            }
            // outcome is always Success or FailureResult from the block above, so this line is not
            // reached.
            throw new androidx.fragment.app.v_2(9);
        }
        return new FailureResult2(new Throwable(String.valueOf(response)));
    }
}
