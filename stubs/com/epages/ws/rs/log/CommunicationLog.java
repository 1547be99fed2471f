// Stand-in for the shop platform's annotation that names the communication log of a JAX-RS resource.
package com.epages.ws.rs.log;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface CommunicationLog {
    String name();
}
