/*
 * Interface with no members, implemented by the dialog and toast wrapper.
 */
package com.renladex.mapnavi.base.framework.context;

public interface FrameworkContext {
}
