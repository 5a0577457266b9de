/*
 * Turns version strings into lists of integer parts for comparison.
 */
package com.github.kr328.clash.panel

internal object AppVersionCompare {
   fun parseVersion(value: String): List<Int> {
      // For example, "v2.3-beta1" gives [2, 3, 1], and parts with no digits are dropped.
      return value.trim().removePrefix("v").removePrefix("V").split('.', '-', '_')
            .mapNotNull { part -> part.filter { it.isDigit() }.toIntOrNull() }
   }
}
