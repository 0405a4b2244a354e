/*
 * Prepares a chosen remote for use by recording it as the last remote and current repository,
 * saving it, and parsing its XML bytes into a key-name-to-code map. Each code is then turned from
 * hex text into bytes and decrypted, using a transformation, key algorithm, key and IV taken from
 * remote config. The decrypted text replaces the hex in the same map. For set-top boxes, TV button
 * values from preferences are added afterwards. run returns false at the first failed decryption,
 * leaving earlier keys decrypted and later ones still in hex.
 */
package app.zenveza.tasks

import app.remote.core.ads.advertiser.AdvertiserPropObjTypeToken
import app.remote.core.ads.advertiser.HexDecoder
import app.remote.core.data.model.DeviceType
import app.remote.core.data.model.RemoteObject
import app.remote.core.data.model.RemoteStore
import app.remote.core.remoteconfig.RemoteConfigHolder
import app.remote.core.remoteconfig.getString
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.bravovik.remoteforstarsat.App
import com.bravovik.remoteforstarsat.R
import com.bravovik.remoteforstarsat.ads.interstitial.AdvertiserPropObj
import com.bravovik.remoteforstarsat.zenveza.ZenveZaActivity
import org.w3c.dom.Document
import org.w3c.dom.Element
import java.io.IOException
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import javax.xml.parsers.DocumentBuilderFactory
import app.ui.util.findChildElementsByTag
import app.ui.util.findElementsByTag
import app.ui.util.getUnformattedTextContent

class PrepareRemotePopTask(val activity: ZenveZaActivity, val remote: RemoteObject) {
    suspend fun run(): Boolean {
        // This saved name is what OpenLastRemoteTask looks up on a later start.
        App.sharedPrefs.putString("last_remote_name", remote.name)
        App.appRepository = remote
        RemoteStore.saveRemote(remote)
        // Parse the remote's key map from its XML bytes
        val currRemote = App.orCreateAppRepository!!
        val data = currRemote.bytes
        val doc: Document? = try {
            val dbf = DocumentBuilderFactory.newInstance()
            val db = dbf.newDocumentBuilder()
            val result = db.parse(data.inputStream())
            result.documentElement.normalize()
            result
        } catch (e: IOException) { null }
        if (doc == null) {
            throw Exception()
        }
        val nodes: ArrayList<Element> = doc.findElementsByTag("keys")
        // This throws when the document has no keys element, and only the first such element is
        // read.
        val element: Element = nodes[0]
        val list: ArrayList<Element> = element.findChildElementsByTag("key")
        val keyMap = HashMap<String, String?>()
        run {
            var i = 0
            while (i < list.size) {
                val keyElement = list[i]
                val keyName = keyElement.getAttribute("name")
                val code: String = keyElement.getUnformattedTextContent()
                // A repeated key name overwrites the earlier entry, so the last one wins.
                keyMap[keyName] = code
                i++
            }
        }
        currRemote.codesMap = keyMap
        val decoder = HexDecoder()

        val cipherPropsJson = RemoteConfigHolder.instance.getString("advertiser_prop_obj")
        val cipherTransformation = RemoteConfigHolder.instance.getString("advertiser_id_transformation")
        val keyAlgorithm = RemoteConfigHolder.instance.getString("advertiser_id_algorithm")

        val gson: Gson = GsonBuilder().create()
        val type = AdvertiserPropObjTypeToken().type
        val props: AdvertiserPropObj = gson.fromJson(cipherPropsJson, type)

        // Split the string to a bytes array ex. 1A => [26]
        var isSucceed = true

        // Replacing the values of existing keys while iterating over the keys is not a structural
        // change to the HashMap, so the loop stays valid.
        for (key in App.orCreateAppRepository!!.codesMap!!.keys) {
            val hexStr: String = App.orCreateAppRepository!!.codesMap!![key]!!.replace(" ", "")
            // After removing spaces, "1A 2B" becomes "1A2B" and gives two bytes: (1 shl 4) + 10 =
            // 26 and (2 shl 4) + 11 = 43. A trailing odd digit is ignored.
            val bytes = ByteArray(hexStr.length / 2)
            var i = 0
            while (i < bytes.size) {
                val index = i * 2
                val byteValue = (decoder.decode(hexStr[index]) shl 4) + decoder.decode(hexStr[index+1])
                // toByte keeps only the low 8 bits, so 255 is stored as -1.
                bytes[i] = byteValue.toByte()
                i += 1
            }
            // And decrypt
            val decryptedCode: String
            try {
                val cipher = Cipher.getInstance(cipherTransformation)
                cipher.init(Cipher.DECRYPT_MODE,
                    SecretKeySpec(props.advertiserName, keyAlgorithm),
                    IvParameterSpec(props.advertiserOrganization))
                val decrypted = cipher.doFinal(bytes)
                // The bytes are decoded with the platform default charset, which is UTF-8 on
                // Android.
                decryptedCode = String(decrypted)
                App.orCreateAppRepository!!.codesMap!![key] = decryptedCode
            } catch (e: Exception) {
                isSucceed = false
                break
            }
        }

        // for set-top boxes, add the TV button values stored in the preferences
        if(currRemote.deviceType == DeviceType.SET_TOP_BOX) {
            if(isSucceed) {
                val btns = activity.resources.getStringArray(R.array.tv_btns)
                for(btn in btns) {
                    val btnValue = App.sharedPrefs.getString("tv_btn_$btn")
                    // A preference entry overwrites any decrypted code that has the same button
                    // name.
                    currRemote.codesMap!![btn] = btnValue
                }
            }
        }

        return isSucceed
    }
}
