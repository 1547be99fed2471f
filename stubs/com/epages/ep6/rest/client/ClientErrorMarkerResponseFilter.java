// Stand-in for the shop platform's client response filter; it leaves every response as it is.
package com.epages.ep6.rest.client;

import javax.ws.rs.client.ClientRequestContext;
import javax.ws.rs.client.ClientResponseContext;
import javax.ws.rs.client.ClientResponseFilter;

public class ClientErrorMarkerResponseFilter implements ClientResponseFilter {
    @Override
    public void filter(final ClientRequestContext requestContext, final ClientResponseContext responseContext) {
    }
}
