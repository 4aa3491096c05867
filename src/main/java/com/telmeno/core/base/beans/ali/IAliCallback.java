package com.telmeno.core.base.beans.ali;

/** The answer to an Alipay login authorization (IAliLoginService.callAliLoginAuthorize). */
public interface IAliCallback {
}
