/*
 * The access-control page's activity as MainActivityUiAction's menu case names it. Nothing in the
 * app opens that page, so it is not registered and has no screen of its own.
 */
package com.github.kr328.clash

abstract class AccessControlActivity : BaseActivity()
