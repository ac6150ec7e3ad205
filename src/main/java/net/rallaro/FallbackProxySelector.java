/*
 * Wraps another ProxySelector and forwards both proxy selection and failure reports to it. When
 * the wrapped selector throws IllegalArgumentException for a URI, it answers with a single-element
 * list holding Proxy.NO_PROXY, which means a direct connection. Other exceptions still propagate
 * to the caller.
 */
package net.rallaro;

import app.util.CoreUtils;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;

public final class FallbackProxySelector extends ProxySelector {

    public final ProxySelector defaultProxySelector;

    public FallbackProxySelector(ProxySelector defaultProxySelector) {
        this.defaultProxySelector = defaultProxySelector;
    }

    @Override
    public void connectFailed(URI uri, SocketAddress socketAddress, IOException e) {
        defaultProxySelector.connectFailed(uri, socketAddress, e);
    }

    @Override
    public List<Proxy> select(URI uri) {
        try {
            return defaultProxySelector.select(uri);
        } catch (IllegalArgumentException ignored) {
            // Fall back to a direct connection when the wrapped selector rejects the URI
            return CoreUtils.arrayListOf(new Proxy[]{Proxy.NO_PROXY});
        }
    }
}
