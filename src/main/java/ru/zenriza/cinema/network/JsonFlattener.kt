/*
 * Turns JSON into "key=value" strings for request signing. Objects keep their keys, arrays drop
 * their indices and pass on their elements, and nested results are comma-joined.
 */
package ru.zenriza.cinema.network

import org.json.JSONArray
import org.json.JSONObject

object JsonFlattener {
  fun flatten(obj: Any): List<String> {
    return when (obj) {
      is JSONObject -> obj.keys().asSequence().map { key ->
        val value = obj.get(key)
        // For {"a":{"b":1,"c":[2,3]}} the result is the single string "a=b=1,c=2,3".
        ParamFormatter.format(key, flatten(value).joinToString(","))
      }.toList()

      is JSONArray -> (0 until obj.length()).flatMap { index ->
        flatten(obj.get(index))
      }

      else -> listOf(obj.toString())
    }
  }
}
