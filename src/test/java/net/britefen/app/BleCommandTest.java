/*
 * Checks how commands decode a scale reply: a first byte that must match the command, then ASCII
 * text cut at the first zero byte and trimmed. That text is parsed per command as a whole number,
 * tenths, a bounded temperature or raw text. reply builds such frames for each case.
 */
package net.britefen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class BleCommandTest {

    /**
     * Byte 0 is the code and the rest is the payload's ASCII bytes; reply(69, "725") gives four
     * bytes.
     */
    private static byte[] reply(int code, String payload) {
        byte[] text = payload.getBytes(StandardCharsets.US_ASCII);
        byte[] data = new byte[text.length + 1];
        data[0] = (byte) code;
        System.arraycopy(text, 0, data, 1, text.length);
        return data;
    }

    @Test
    public void replyWithAnotherCommandsCodeIsNotParsed() {
        GetWeightCommand command = new GetWeightCommand(1);
        // 70 is the code GetTempCommand accepts below, so the weight command rejects it; an empty
        // array has no code byte at all.
        assertFalse(command.parseResponse(reply(70, "725")));
        assertFalse(command.parsed);
        assertFalse(command.parseResponse(new byte[0]));
    }

    @Test
    public void emptyPayloadOfAFreshCommandIsNotParsed() {
        assertFalse(new GetWeightCommand(2).parseResponse(reply(69, "")));
        // A zero byte first leaves an empty payload, so the digits after it are never read.
        assertFalse(new GetWeightCommand(2).parseResponse(reply(69, "\0" + "725")));
    }

    @Test
    public void payloadEndsAtTheFirstZeroByteAndIsTrimmed() {
        GetPowerCommand command = GetPowerCommand.INSTANCE;
        // " 87 " is cut before the zero byte and trimmed to "87"; the trailing "99" is ignored.
        assertTrue(command.parseResponse(reply(78, " 87 \0" + "99")));
        assertEquals(87, command.getResult());
    }

    @Test
    public void eachDecodeKind() {
        // Whole numbers: anything else is no confirmation.
        assertTrue(ZeroCommand.INSTANCE.parseResponse(reply(83, "0")));
        assertFalse(new SetBeepCommand("on").parseResponse(reply(99, "ok")));
        // Tenths.
        GetWeightCommand weight = new GetWeightCommand(3);
        assertTrue(weight.parseResponse(reply(69, "725")));
        // "725" read as tenths gives 72.5.
        assertEquals(72.5, (Double) weight.getResult(), 1e-9);
        // Temperatures above 100 are rejected.
        GetTempCommand temp = GetTempCommand.INSTANCE;
        // The bound is inclusive: exactly 100 still parses.
        assertTrue(temp.parseResponse(reply(70, "100")));
        assertEquals(100.0, (Double) temp.getResult(), 1e-9);
        assertFalse(temp.parseResponse(reply(70, "100.5")));
        // Raw text.
        GetDwCommand dw = GetDwCommand.INSTANCE;
        assertTrue(dw.parseResponse(reply(98, "123.4g")));
        assertEquals("123.4g", dw.getResult());
    }
}
