/*
 * A Gson TypeAdapter that reads a numeric priority into a Float and adds a small random jitter.
 */
package co.vellezo.offerwall.data

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.util.Random

class RandomPriorityAdapter : TypeAdapter<Float>() {

    override fun write(out: JsonWriter?, value: Float?) {
    }

    override fun read(input: JsonReader): Float {
        // a small random fraction breaks ties between equal priorities
        val priorityFloat = try {
            val doubleValue = input.nextDouble()
            val randomPart = Random().nextFloat()
            (doubleValue.toFloat() + randomPart / 1000F)
        } catch (e: Exception) {
            // Any read or parse failure gives a priority of 0.
            0F
        }
        return priorityFloat
    }

}
