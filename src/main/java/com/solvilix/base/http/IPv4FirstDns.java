/*
 * Resolves a host with the platform resolver, returning IPv4 addresses ahead of IPv6 ones, each
 * group in resolver order.
 */
package com.solvilix.base.http;

import androidx.annotation.NonNull;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;

public class IPv4FirstDns implements Dns {

    @NonNull
    @Override
    public List<InetAddress> lookup(@NonNull String hostname) throws UnknownHostException {
        try {
            ArrayList<InetAddress> result = new ArrayList<>();

            int index = 0;
            for (InetAddress address : InetAddress.getAllByName(hostname)) {
                if (address instanceof Inet4Address) {
                    // index counts the IPv4 addresses placed so far, so [v6a, v4a, v6b, v4b]
                    // becomes [v4a, v4b, v6a, v6b].
                    result.add(index++, address);
                } else {
                    result.add(address);
                }
            }

            return result;
        } catch (NullPointerException ex) {
            // A NullPointerException from the lookup becomes an UnknownHostException with it as
            // cause, the type lookup declares.
            UnknownHostException unknownHostException = new UnknownHostException("Broken system behaviour for dns lookup of " + hostname);
            unknownHostException.initCause(ex);
            throw unknownHostException;
        }
    }
}
