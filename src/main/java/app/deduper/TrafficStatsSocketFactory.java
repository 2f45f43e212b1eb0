/*
 * Wraps another SocketFactory so that every socket it creates is followed by tagging the calling
 * thread's traffic with a fixed TrafficStats tag. All five createSocket overloads forward to the
 * delegate first and set the tag only after that call returns. If the delegate throws an
 * IOException, the tag is left as it was.
 */
package app.deduper;

import android.net.TrafficStats;

import java.io.IOException;
import java.net.InetAddress;

public final class TrafficStatsSocketFactory extends javax.net.SocketFactory {
    public final javax.net.SocketFactory delegate;
    /**
     * This value goes to TrafficStats.setThreadStatsTag, which tags the current thread rather than
     * the socket. The tag therefore stays on for any later traffic from that thread until
     * something else changes it.
     */
    public final int trafficTag;

    public TrafficStatsSocketFactory(javax.net.SocketFactory delegate, int trafficTag) {
        this.delegate = delegate;
        this.trafficTag = trafficTag;
    }

    @Override
    public java.net.Socket createSocket(String host, int port) throws IOException {
        java.net.Socket socket = delegate.createSocket(host, port);
        // The tag is set after creation, so whatever the delegate did while creating the socket
        // ran under the thread's previous tag.
        TrafficStats.setThreadStatsTag(trafficTag);
        return socket;
    }

    @Override
    public java.net.Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        java.net.Socket socket = delegate.createSocket(host, port, localHost, localPort);
        TrafficStats.setThreadStatsTag(trafficTag);
        return socket;
    }

    @Override
    public java.net.Socket createSocket(InetAddress host, int port) throws IOException {
        java.net.Socket socket = delegate.createSocket(host, port);
        TrafficStats.setThreadStatsTag(trafficTag);
        return socket;
    }

    @Override
    public java.net.Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        java.net.Socket socket = delegate.createSocket(address, port, localAddress, localPort);
        TrafficStats.setThreadStatsTag(trafficTag);
        return socket;
    }

    @Override
    public java.net.Socket createSocket() throws IOException {
        java.net.Socket socket = delegate.createSocket();
        TrafficStats.setThreadStatsTag(trafficTag);
        return socket;
    }
}
