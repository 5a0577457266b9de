/*
 * Login session that builds the Authorization header values to try.
 */
package com.github.kr328.clash.panel

data class AuthSession(val token: String, val authData: String, val email: String) {
   fun getAuthorizationHeaderVariants(): List<String> {
      val auth = authData.ifEmpty { token }
      return if (auth.isEmpty()) {
         emptyList()
      } else {
         val bare = authData.ifEmpty { token }
         // authData takes priority over token. "abc" gives ["Bearer abc", "abc"], while an already
         // prefixed value gives a single entry.
         listOf((if (bare.startsWith("Bearer ", ignoreCase = true)) bare else "Bearer $bare"), auth).toSet()
            .toList()
      }
   }
}
