/*
 * Converts the Chinese text sent by the panel into the app's display language. That text covers
 * plan names, billing period titles, payment method names, plan feature lines and proxy or group
 * names. Fixed lookup tables and regexes held by the object map known Chinese terms or keys to
 * string resources or to English text. isChineseLocale decides whether English is needed for
 * payment names, leftover feature lines and proxy terms. localizePlanFeatureLines tries its line
 * patterns in a fixed order and hands any remaining Chinese line to localizeProxyName. Input that
 * matches nothing comes back trimmed or unchanged, so callers always get a displayable string.
 */
package com.github.kr328.clash.design.util

import android.content.Context

import androidx.appcompat.app.AppCompatDelegate

import com.crowvpn.app.R
import com.github.kr328.clash.BaseActivity
import com.github.kr328.clash.PlanCheckoutActivity
import com.github.kr328.clash.design.store.UiStore

/** 面板下发中文与 App 多语言对齐（zh / en）。 */
object CrowPanelI18n {
  /**
   * Keyed by period field name. localizePeriodLabel checks this table before the label table, so a
   * known key wins even when its label text differs.
   */
  private val PERIOD_KEY_RES = mapOf(
    "month_price" to R.string.crow_period_month,
    "quarter_price" to R.string.crow_period_quarter,
    "half_year_price" to R.string.crow_period_half_year,
    "year_price" to R.string.crow_period_year,
    "two_year_price" to R.string.crow_period_two_year,
    "three_year_price" to R.string.crow_period_three_year,
    "onetime_price" to R.string.crow_period_onetime,
    "reset_price" to R.string.crow_period_reset,
  )

  /**
   * Fallback used only when the key is unknown; it needs an exact match on the trimmed label.
   */
  private val PERIOD_LABEL_RES = mapOf(
    "月付" to R.string.crow_period_month,
    "季付" to R.string.crow_period_quarter,
    "半年付" to R.string.crow_period_half_year,
    "年付" to R.string.crow_period_year,
    "两年付" to R.string.crow_period_two_year,
    "三年付" to R.string.crow_period_three_year,
    "一次性" to R.string.crow_period_onetime,
    "重置流量" to R.string.crow_period_reset,
  )

  /**
   * Only whole-name matches count here, and several synonyms share one resource.
   */
  private val EXACT_PLAN_NAME_RES = mapOf(
    "访客" to R.string.crow_plan_name_guest,
    "套餐" to R.string.crow_plan_name_package,
    "体验套餐" to R.string.crow_plan_name_experience,
    "体验版" to R.string.crow_plan_name_experience,
    "试用套餐" to R.string.crow_plan_name_trial,
    "试用版" to R.string.crow_plan_name_trial,
    "基础版" to R.string.crow_plan_name_basic,
    "标准版" to R.string.crow_plan_name_standard,
    "专业版" to R.string.crow_plan_name_pro,
    "高级版" to R.string.crow_plan_name_premium,
    "旗舰版" to R.string.crow_plan_name_premium,
  )

  /**
   * Kept as a list because order decides the result: the first keyword the name contains wins. For
   * example, a name containing both 体验 and 专业 resolves to the experience name.
   */
  private val PLAN_KEYWORD_RES: List<Pair<String, Int>> = listOf(
    "体验" to R.string.crow_plan_name_experience,
    "试用" to R.string.crow_plan_name_trial,
    "基础" to R.string.crow_plan_name_basic,
    "标准" to R.string.crow_plan_name_standard,
    "专业" to R.string.crow_plan_name_pro,
    "高级" to R.string.crow_plan_name_premium,
    "旗舰" to R.string.crow_plan_name_premium,
  )

  /**
   * linkedMapOf keeps insertion order, which the substring fallback depends on. For example,
   * "支付宝扫码" has no exact entry but contains 支付宝 first, giving Alipay. English keys are also
   * matched without regard to case.
   */
  private val PAYMENT_EN = linkedMapOf(
    "支付宝" to "Alipay",
    "Alipay" to "Alipay",
    "微信支付" to "WeChat Pay",
    "微信" to "WeChat Pay",
    "WeChat" to "WeChat Pay",
    "USDT" to "USDT",
    "余额" to "Balance",
    "余额支付" to "Balance",
    "银行卡" to "Bank Card",
    "Stripe" to "Stripe",
    "PayPal" to "PayPal",
    "Apple Pay" to "Apple Pay",
    "Google Pay" to "Google Pay",
  )

  /**
   * Lists both simplified and traditional spellings. Order here does not matter, because
   * localizeProxyName sorts these entries by key length before replacing.
   */
  private val PROXY_TERM_RES: List<Pair<String, Int>> = listOf(
    "香港" to R.string.crow_region_hong_kong,
    "香 港" to R.string.crow_region_hong_kong,
    "台湾" to R.string.crow_region_taiwan,
    "台灣" to R.string.crow_region_taiwan,
    "日本" to R.string.crow_region_japan,
    "美国" to R.string.crow_region_us,
    "美國" to R.string.crow_region_us,
    "新加坡" to R.string.crow_region_singapore,
    "韩国" to R.string.crow_region_korea,
    "韓國" to R.string.crow_region_korea,
    "英国" to R.string.crow_region_uk,
    "英國" to R.string.crow_region_uk,
    "德国" to R.string.crow_region_germany,
    "德國" to R.string.crow_region_germany,
    "法国" to R.string.crow_region_france,
    "法國" to R.string.crow_region_france,
    "加拿大" to R.string.crow_region_canada,
    "澳大利亚" to R.string.crow_region_australia,
    "澳洲" to R.string.crow_region_australia,
    "印度" to R.string.crow_region_india,
    "俄罗斯" to R.string.crow_region_russia,
    "俄羅斯" to R.string.crow_region_russia,
    "荷兰" to R.string.crow_region_netherlands,
    "荷蘭" to R.string.crow_region_netherlands,
    "泰国" to R.string.crow_region_thailand,
    "泰國" to R.string.crow_region_thailand,
    "越南" to R.string.crow_region_vietnam,
    "马来西亚" to R.string.crow_region_malaysia,
    "馬來西亞" to R.string.crow_region_malaysia,
    "菲律宾" to R.string.crow_region_philippines,
    "菲律賓" to R.string.crow_region_philippines,
    "印尼" to R.string.crow_region_indonesia,
    "印度尼西亚" to R.string.crow_region_indonesia,
    "土耳其" to R.string.crow_region_turkey,
    "巴西" to R.string.crow_region_brazil,
    "阿根廷" to R.string.crow_region_argentina,
    "墨西哥" to R.string.crow_region_mexico,
    "阿联酋" to R.string.crow_region_uae,
    "阿聯酋" to R.string.crow_region_uae,
    "以色列" to R.string.crow_region_israel,
    "伊朗" to R.string.crow_region_iran,
    "意大利" to R.string.crow_region_italy,
    "義大利" to R.string.crow_region_italy,
    "西班牙" to R.string.crow_region_spain,
    "波兰" to R.string.crow_region_poland,
    "波蘭" to R.string.crow_region_poland,
    "瑞典" to R.string.crow_region_sweden,
    "芬兰" to R.string.crow_region_finland,
    "芬蘭" to R.string.crow_region_finland,
    "挪威" to R.string.crow_region_norway,
    "瑞士" to R.string.crow_region_switzerland,
    "洛杉矶" to R.string.crow_region_los_angeles,
    "洛杉磯" to R.string.crow_region_los_angeles,
    "纽约" to R.string.crow_region_new_york,
    "紐約" to R.string.crow_region_new_york,
    "旧金山" to R.string.crow_region_san_francisco,
    "舊金山" to R.string.crow_region_san_francisco,
    "西雅图" to R.string.crow_region_seattle,
    "西雅圖" to R.string.crow_region_seattle,
    "专线" to R.string.crow_region_dedicated,
    "專線" to R.string.crow_region_dedicated,
    "体验" to R.string.crow_region_trial,
    "體驗" to R.string.crow_region_trial,
    "节点" to R.string.crow_region_node_suffix,
    "節點" to R.string.crow_region_node_suffix,
  )

  /**
   * Each strict pattern must match the whole trimmed line. The loose patterns below can match
   * anywhere in the line and are tried after the strict ones.
   */
  private val VALIDITY_LINE = Regex("^使用期限[：:]\\s*(\\d+)\\s*天$")
  private val TRAFFIC_LINE = Regex("^可用流量[：:]\\s*(.+)$")
  private val DEVICE_LINE = Regex("^(\\d+)\\s*台\\s*设备\\s*在线$")
  private val ROUTE_LINE = Regex("^(\\d+\\+?)\\s*体验线路$")

  private val LOOSE_VALIDITY = Regex("(?:使用期限|有效期)[：:]?\\s*(\\d+)\\s*天")
  /**
   * The loose traffic pattern accepts only a numeric amount followed by a G or GB unit.
   */
  private val LOOSE_TRAFFIC = Regex("(?:可用流量|流量)[：:]?\\s*([\\d.]+\\s*(?:GB|gb|G|g))")
  private val LOOSE_DEVICE = Regex("(\\d+)\\s*台\\s*设备")
  private val LOOSE_ROUTE = Regex("(\\d+\\+?)\\s*(?:体验|體驗)线路")

  /**
   * Builds a UiStore and reads the stored locale on every call, so a changed preference takes
   * effect at once.
   */
  fun isChineseLocale(context: Context): Boolean {
    // 0: follow the app / system locale; 2..4: Chinese variants; all others: non-Chinese
    return when (UiStore(context).appLocale.ordinal) {
      0 -> {
        val locales = AppCompatDelegate.getApplicationLocales()
        // An empty application locale list falls back to the first locale of the resource
        // configuration. Any zh tag counts as Chinese, for example zh-Hant-TW.
        val tag = if (!locales.isEmpty) {
          locales.get(0)?.toLanguageTag() ?: ""
        } else {
          context.resources.configuration.locales.get(0).toLanguageTag()
        }
        tag.startsWith("zh")
      }
      2, 3, 4 -> true
      else -> false
    }
  }

  /** 支付方式名称：英文界面下本地化 */
  fun localizePaymentName(activity: PlanCheckoutActivity, name: String): String {
    val raw = name.trim()
    // Blank input is returned untouched, including its whitespace.
    if (raw.isEmpty()) return name
    if (isChineseLocale(activity)) return raw
    // An exact match comes first. Then the first entry contained in the name, ignoring case, is
    // used, and an unknown name is returned trimmed.
    PAYMENT_EN[raw]?.let { return it }
    return PAYMENT_EN.entries.firstOrNull {
      raw.contains(it.key, ignoreCase = true)
    }?.value ?: raw
  }

  /** 周期章节标题本地化 */
  fun localizePeriodLabel(activity: BaseActivity, key: String, label: String): String =
    PERIOD_KEY_RES[key]?.let { activity.getString(it) }
      ?: PERIOD_LABEL_RES[label.trim()]?.let { activity.getString(it) }
      ?: label

  /** 套餐权益行本地化 */
  fun localizePlanFeatureLines(context: Context, lines: List<String>): List<String> =
    lines.map { line ->
      val trimmed = line.trim()
      // Blank lines keep their original whitespace.
      if (trimmed.isEmpty()) return@map line

      // For example, "使用期限：30天" becomes the validity string with 30. A digit run too large for Int
      // turns into 0.
      VALIDITY_LINE.matchEntire(trimmed)?.groupValues?.get(1)?.let {
        return@map context.getString(
          R.string.crow_plan_feature_validity_days,
          it.toIntOrNull() ?: 0,
        )
      }
      LOOSE_VALIDITY.find(trimmed)?.groupValues?.get(1)?.let {
        return@map context.getString(
          R.string.crow_plan_feature_validity_days,
          it.toIntOrNull() ?: 0,
        )
      }

      // The strict form captures any text after the colon. For example, "可用流量：不限" falls into the
      // amount branch below.
      val trafficValue = TRAFFIC_LINE.matchEntire(trimmed)?.groupValues?.get(1)?.trim()
        ?: LOOSE_TRAFFIC.find(trimmed)?.groupValues?.get(1)?.trim()
      if (trafficValue != null) {
        // Only whole-number amounts take the GB format. "100 GB" loses its non-digits and yields
        // 100, while "1.5GB" is passed as text to the amount format.
        val localized = if (trafficValue.matches(Regex("\\d+\\s*(?:GB|gb|G|g)"))) {
          val gb = trafficValue.replace(Regex("[^0-9]"), "").toIntOrNull() ?: 0
          context.getString(R.string.crow_plan_feature_traffic_gb, gb)
        } else {
          context.getString(R.string.crow_plan_feature_traffic_amount, trafficValue)
        }
        return@map localized
      }

      // The device count is formatted as an integer, with 0 if it overflows.
      DEVICE_LINE.matchEntire(trimmed)?.groupValues?.get(1)?.let {
        return@map context.getString(
          R.string.crow_plan_feature_devices,
          it.toIntOrNull() ?: 0,
        )
      }
      LOOSE_DEVICE.find(trimmed)?.groupValues?.get(1)?.let {
        return@map context.getString(
          R.string.crow_plan_feature_devices,
          it.toIntOrNull() ?: 0,
        )
      }

      // Kept as a string so a trailing plus survives, as in "10+".
      val routeCount = ROUTE_LINE.matchEntire(trimmed)?.groupValues?.get(1)
        ?: LOOSE_ROUTE.find(trimmed)?.groupValues?.get(1)
      if (routeCount != null) {
        return@map context.getString(R.string.crow_plan_feature_routes, routeCount)
      }

      // Checks for characters in the CJK Unified Ideographs block. Such lines get proxy term
      // replacement only in a non-Chinese locale; otherwise they come back trimmed.
      if (trimmed.any { it.code in 0x4e00..0x9fff } && !isChineseLocale(context)) {
        return@map localizeProxyName(context, trimmed)
      }

      return@map trimmed
    }

  /** 套餐名称本地化 */
  fun localizePlanName(activity: BaseActivity, name: String): String {
    val raw = name.trim()
    if (raw.isEmpty()) return name

    // Team 套餐（优先于精确表）
    val collapsed = raw.trim().replace(Regex("\\s+"), " ")
    if (collapsed.isNotEmpty()) {
      val lower = collapsed.lowercase()
      // Team names are checked before the exact table and return fixed English text, not
      // resources. "c50 team" gives "c50 Team Plan" because the prefix matches ^C\d+ ignoring
      // case. "旗舰团队" has no space, so its prefix fails that test and its 旗舰 gives "C120Pro Team
      // Plan".
      if (lower.contains("team") || collapsed.contains("团队")) {
        val prefix = collapsed.substringBefore(" ")
        return when {
          prefix.matches(Regex("^C\\d+.*", RegexOption.IGNORE_CASE)) -> "$prefix Team Plan"
          collapsed.contains("旗舰") || lower.contains("c120") -> "C120Pro Team Plan"
          collapsed.contains("标准") || lower.contains("c50") -> "C50G Team Plan"
          else -> "Team Plan"
        }
      }
    }

    // Resource text is returned whatever the locale, so the language comes from the resources.
    EXACT_PLAN_NAME_RES[raw]?.let { return activity.getString(it) }

    // The first listed keyword contained anywhere in the name decides the result. With no match,
    // the trimmed name is returned.
    PLAN_KEYWORD_RES.firstOrNull { raw.contains(it.first) }?.let {
      return activity.getString(it.second)
    }
    return raw
  }

  /** 线路/分组名中的地理词汇本地化 */
  fun localizeProxyName(context: Context, name: String): String {
    val raw = name.trim()
    if (raw.isEmpty()) return name
    // These auto-select spellings, in any case, map straight to one resource.
    if (raw.equals("自动选择", ignoreCase = true) ||
      raw.equals("auto select", ignoreCase = true) ||
      raw.equals("auto-select", ignoreCase = true)
    ) {
      return context.getString(R.string.crow_auto_select)
    }

    var result = raw
    // Sorting longest first replaces longer terms before shorter ones inside them. For "印度尼西亚节点",
    // 印度尼西亚 is replaced first, so 印度 no longer matches, and then 节点 becomes the node suffix.
    // Replacements are joined with no added spaces.
    PROXY_TERM_RES.sortedByDescending { it.first.length }.forEach { (zh, res) ->
      if (result.contains(zh)) {
        result = result.replace(zh, context.getString(res))
      }
    }
    return result
  }
}
