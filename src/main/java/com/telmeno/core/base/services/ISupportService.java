package com.telmeno.core.base.services;

import com.telmeno.core.base.services.base.IModuleService;

public interface ISupportService extends IModuleService {
}
