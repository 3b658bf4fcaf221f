/*
 * Holds the app's server addresses as process-wide state. The main root is read again from
 * SharedPreferences on every getServerPath call, so a changed setting is used by the next call.
 * The API prefix, auth base, reason and stock-selection bases and notification WebSocket are
 * rebuilt from that root each time. The other addresses sit in volatile fields that start empty
 * and are filled by setters or setH5AddressImp. Each of those fields can be reached both through a
 * Kotlin property with renamed JVM accessors and through plain get/set functions, and all of them
 * act on the same field.
 */
package com.cyvivio.util

import android.content.Context
import com.cyvivio.BuildConfig
import com.cyvivio.app.main.user.bean.H5AddressBean
import net.valvarex.toolkit.common.AppContext

/**
 * Every server address of the app.
 *
 * The main server root is read from one setting: the SharedPreferences file [PREFS_NAME], key
 * [KEY_SERVER_PATH] (for example "http://localhost:1080", no trailing slash), written before launch.
 * The API prefix, the unified-auth base, the limit-up-reason and stock-selection bases and the
 * notification WebSocket are derived from it; every other address is set from the server replies
 * after login (server list, static H5 addresses).
 */
object ServerManager {

    const val PREFS_NAME = "server_config"
    const val KEY_SERVER_PATH = "server_path"

    private const val SERVER_API_PATH = "/investment-adviser"
    private const val NOTIFICATION_PATH = "/notification"

    /**
     * Volatile, so a value written on one thread is seen by reads on any other. Each getter
     * returns the empty string until its setter runs, and only infoServer falls back to the main
     * root.
     */
    @Volatile
    private var cppLimitUpDownServerValue: String = ""
    @Volatile
    private var uniformQuotationGatewayHttpServerValue: String = ""
    @Volatile
    private var pySortServerValue: String = ""
    @Volatile
    private var plugInServerValue: String = ""
    @Volatile
    private var lhbPlugInServerValue: String = ""
    @Volatile
    private var infoServerValue: String = ""
    @Volatile
    private var h5Address: H5AddressBean? = null

    /** 主服务地址，http://host:port */
    fun getServerPath(): String {
        // Returns empty when neither context holder is initialized. Derived addresses are then
        // just their suffixes, for example getUnifyAuthUrl gives "/investment-adviser/".
        val context: Context = appContext() ?: return ""
        val path = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .getString(KEY_SERVER_PATH, "") ?: ""
        return path.trimEnd('/')
    }

    /** The application context, from whichever holder the Application has set. */
    private fun appContext(): Context? {
        // The toolkit holder is checked first. The app's own holder is used only when the toolkit
        // one isn't initialized.
        return when {
            AppContext.isInitialized() -> AppContext.getInstance().context
            com.cyvivio.app.base.AppContext.isInitialized() -> com.cyvivio.app.base.AppContext.getInstance().context
            else -> null
        }
    }

    /**
     * The JvmName stops the generated Java getter from clashing with getServerPath(), which has
     * the same JVM signature.
     */
    @get:JvmName("serverPathValue")
    val serverPath: String
        get() = getServerPath()

    /**
     * Only the prefix, without the server root.
     */
    fun getServerApiPath(): String = SERVER_API_PATH

    /** 统一认证服务地址，以 / 结尾 */
    fun getUnifyAuthUrl(): String = getServerPath() + SERVER_API_PATH + "/"

    fun getOrgCode(): String = BuildConfig.ORG_CODE

    /** 资讯服务地址：staticAddress 的 infoServer，未取得时用主服务 */
    fun getInfoServiceIp(): String = infoServerValue.ifEmpty { getServerPath() }

    /**
     * Renamed for the same reason as serverPath: the default getter would clash with
     * getInfoServiceIp().
     */
    @get:JvmName("infoServiceIpValue")
    val infoServiceIp: String
        get() = getInfoServiceIp()

    /**
     * The renamed setter avoids a clash with setInfoServer(String) below. Both this property and
     * that function write infoServerValue.
     */
    @get:JvmName("infoServerValue")
    @set:JvmName("infoServerValueSet")
    var infoServer: String
        get() = infoServerValue
        set(value) {
            infoServerValue = value
        }

    fun setInfoServer(server: String) {
        infoServerValue = server
    }

    /** 涨停原因服务 */
    fun getReasonServiceIp(): String = getServerPath()

    /** 智能选股服务 */
    fun getSelectedStockServiceIp(): String = getServerPath()

    /** 消息推送 WebSocket，调用方追加 /customerId */
    fun getNotificationWebSocketAddress(): String {
        val path = getServerPath()
        val ws = when {
            path.startsWith("https://") -> "wss://" + path.removePrefix("https://")
            path.startsWith("http://") -> "ws://" + path.removePrefix("http://")
            else -> path
        }
        return ws + NOTIFICATION_PATH
    }

    /**
     * The property, setCppLimitUpDownServer, getCppLimitUpDownServer and
     * getCppLimitUpDownServerPath all read or write the single field cppLimitUpDownServerValue.
     */
    @get:JvmName("cppLimitUpDownServerValue")
    @set:JvmName("cppLimitUpDownServerValueSet")
    var cppLimitUpDownServer: String
        get() = cppLimitUpDownServerValue
        set(value) {
            cppLimitUpDownServerValue = value
        }

    fun setCppLimitUpDownServer(server: String) {
        cppLimitUpDownServerValue = server
    }

    fun getCppLimitUpDownServer(): String = cppLimitUpDownServerValue

    fun getCppLimitUpDownServerPath(): String = cppLimitUpDownServerValue

    @get:JvmName("uniformQuotationGatewayHttpServerValue")
    @set:JvmName("uniformQuotationGatewayHttpServerValueSet")
    var uniformQuotationGatewayHttpServer: String
        get() = uniformQuotationGatewayHttpServerValue
        set(value) {
            uniformQuotationGatewayHttpServerValue = value
        }

    fun setUniformQuotationGatewayHttpServer(server: String) {
        uniformQuotationGatewayHttpServerValue = server
    }

    fun getUniformQuotationGatewayHttpServer(): String = uniformQuotationGatewayHttpServerValue

    @get:JvmName("pySortServerValue")
    @set:JvmName("pySortServerValueSet")
    var pySortServer: String
        get() = pySortServerValue
        set(value) {
            pySortServerValue = value
        }

    fun setPySortServer(server: String) {
        pySortServerValue = server
    }

    @get:JvmName("plugInServerValue")
    @set:JvmName("plugInServerValueSet")
    var plugInServer: String
        get() = plugInServerValue
        set(value) {
            plugInServerValue = value
        }

    fun setPlugInServer(server: String) {
        plugInServerValue = server
    }

    /**
     * Java reaches this field through lhbPlugInServerValue(), getLhbPlugInServer() and
     * setLHBPlugInServer().
     */
    @get:JvmName("lhbPlugInServerValue")
    @set:JvmName("lhbPlugInServerValueSet")
    var lHBPlugInServer: String
        get() = lhbPlugInServerValue
        set(value) {
            lhbPlugInServerValue = value
        }

    fun setLHBPlugInServer(server: String) {
        lhbPlugInServerValue = server
    }

    fun getLhbPlugInServer(): String = lhbPlugInServerValue

    /** constants/staticAddress 返回的 H5 地址表 */
    fun setH5AddressImp(bean: H5AddressBean?) {
        // A null bean leaves both the stored table and infoServer unchanged.
        bean ?: return
        h5Address = bean
        // Gson may leave the field null although the bean declares it non-null.
        val info: String? = bean.infoServer
        // A missing or empty infoServer keeps the previous value, so getInfoServiceIp goes on
        // using it, or the main root if none was ever set.
        if (!info.isNullOrEmpty()) {
            infoServerValue = info
        }
    }

    fun getH5Address(): H5AddressBean? = h5Address

    /** 第三方登录，未配置 */
    val wxAppId: String = ""
    val wxSecretId: String = ""

    /** 客服电话，未配置 */
    fun getCustomerServiceTel(): String = ""

    fun isPrintLog(): Boolean = BuildConfig.IS_LOG_PRINT
}
