/*
 * Turns a one-byte message code into the frame value and payload constant held in inherited
 * fields, choosing from LordMessages or WordMessages; codes it does not list fall back to the
 * exception payload.
 */
package app.layout2;

public final class PlayerMessage
        extends BaseMessage {

    /**
     * Each call clears flag and stores the raw code in type before the switch. For example, value
     * 13 yields frame 9 with WordMessages.WORD_MESSAGE.
     */
    public final void decode(byte value) {
        flag = 0;
        type = value;
        switch (value) {
            case 0:  // ALIVE
                frame = 5;
                payload = LordMessages.ALIVE;
                break;
            // Only the two login codes reset loginStep to 0, so other codes leave any login
            // progress unchanged.
            case 17:  // REQUEST_LOGIN
                frame = 4;
                payload = LordMessages.REQUEST_LOGIN;
                loginStep = 0;
                break;
            case 19:  // LOGIN
                frame = 2;
                payload = LordMessages.LOGIN;
                loginStep = 0;
                break;
            case 1:  // DISCONNECT
                frame = 7;
                payload = LordMessages.DISCONNECT;
                break;
            case 2:  // CREATE_ROOM
                frame = 8;
                payload = LordMessages.CREATE_ROOM;
                break;
            case 4:  // GET_ROOM_LIST
                frame = 7;
                payload = LordMessages.GET_ROOM_LIST;
                break;
            case 13:  // WORD_MESSAGE
                frame = 9;
                payload = WordMessages.WORD_MESSAGE;
                break;
            // Any unlisted code, such as 3, gets frame 5 and LordMessages.EXCEPTION, the same
            // frame as ALIVE.
            default:
                frame = 5;
                payload = LordMessages.EXCEPTION;
                break;
        }

        StringBuffer localStringBuffer = new StringBuffer("other_player ");
        localStringBuffer.append(otherPlayer);
        localStringBuffer.append(" nFrame ");
        localStringBuffer.append(frame);
        localStringBuffer.append(" type ");
        localStringBuffer.append(type);
    }

}
