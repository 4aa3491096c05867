/*
 * Interface whose default createHelper wraps any BaseQuickAdapter in a new AdapterHelper.
 */
package unnamed

import com.chad.library.adapter.base.BaseQuickAdapter

interface AdapterExtensionFactory {

    fun createHelper(baseQuickAdapter: BaseQuickAdapter<*, *>): AdapterHelper = AdapterHelper(baseQuickAdapter)

}
