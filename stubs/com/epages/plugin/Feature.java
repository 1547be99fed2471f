// Stand-in for the shop platform's annotation that names a plug-in's feature and the features it depends on.
package com.epages.plugin;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Feature {
    String value();

    String[] dependencies() default {};
}
