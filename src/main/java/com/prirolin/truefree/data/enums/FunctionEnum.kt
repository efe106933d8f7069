package com.prirolin.truefree.data.enums

/**
 * The earbuds' functions. A get sends command with no payload, a set sends it with the new value;
 * the earbuds answer with commandGetResult and the current value (null: no answer is read).
 */
enum class FunctionEnum(val command: ByteArray, val commandGetResult: ByteArray?) {
    /**
     * Each answer code is the command's low byte with the top bit set, for example 0x01 to 0x81.
     */
    BATTERY_LEFT_GET(cmd(0x01), cmd(0x81)),
    BATTERY_RIGHT_GET(cmd(0x02), cmd(0x82)),
    VERSION_GET(cmd(0x03), cmd(0x83)),
    LIGHT_EFFECT_SWITCH(cmd(0x04), cmd(0x84)),
    IN_EAR_DETECTION(cmd(0x05), cmd(0x85)),
    GAME_MODE(cmd(0x06), cmd(0x86)),
    ANC_MODEL_DEFAULT(cmd(0x07), cmd(0x87)),
    DISABLE_ALL_TOUCHES(cmd(0x08), cmd(0x88)),
    DOUBLE_CONNECT(cmd(0x09), cmd(0x89)),
    CUSTOM_KEY(cmd(0x0A), cmd(0x8A)),
    SWITCH_VOICE_PACKAGE(cmd(0x0B), cmd(0x8B)),
    /**
     * The last five commands have no answer code.
     */
    KEY_EVENT(cmd(0x0C), null),
    RESET_DEVICE(cmd(0x0D), null),
    RESET_CUSTOM_KEY(cmd(0x0E), null),
    EQ_V1(cmd(0x0F), null),
    EQ_V2(cmd(0x10), null),
}

/**
 * Every command is two bytes, 0x20 then low; toByte keeps only the low 8 bits of low.
 */
private fun cmd(low: Int) = byteArrayOf(0x20, low.toByte())
