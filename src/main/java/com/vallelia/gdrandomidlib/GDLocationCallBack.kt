/*
 * Reports the API key download: started, ids stored, or failed with a message.
 */
package com.vallelia.gdrandomidlib

interface GDLocationCallBack {

    fun onGetGDApiKey()

    fun onGetGDApiKeySuccess()

    fun onGetGDApiKeyError(msg: String)

}
