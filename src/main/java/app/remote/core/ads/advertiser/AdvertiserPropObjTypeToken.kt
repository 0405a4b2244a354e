/*
 * Gson TypeToken subclass whose type is AdvertiserPropObj, for passing to fromJson.
 */
package app.remote.core.ads.advertiser

import com.bravovik.remoteforstarsat.ads.interstitial.AdvertiserPropObj
import com.google.gson.reflect.TypeToken

class AdvertiserPropObjTypeToken : TypeToken<AdvertiserPropObj>()
