/*
 * Registration side of encoder setup; each call returns the builder for chaining.
 */
package config;

import encoders.ObjectEncoderBase;

public interface ConfigBuilder {
    <T> ConfigBuilder registerEncoder(Class<T> type, ObjectEncoderBase<? super T> objectEncoder);
}
