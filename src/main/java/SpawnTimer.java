/*
 * Steps a creature's skill animation one frame code per call and fires the skill's effect at a
 * fixed step. A constructor maps the request's skill id through resolveType to a sequence code and
 * trigger step, then takes that sequence from a static cache shared by all timers. On a miss it
 * sends a network request and gets an empty placeholder, and loadSequence stores sequences read
 * from a stream under the same string key. nextSpawnType advances according to mode and returns
 * the step value, or -1 once playback ends or a time limit passes. The cache must exist, which the
 * static block ensures, before any lookup.
 */
import java.io.DataInputStream;

public final class SpawnTimer {
    /**
     * Sequences keyed by the decimal string of their code, so code 113 is stored under "113";
     * filled only by loadSequence.
     */
    private static Registry spawnCache;
    /**
     * Request being played; it supplies the skill id, duration, start time and cast mode.
     */
    private Request spawnData;
    /**
     * Fetched once in the constructor; a later loadSequence for the same code does not replace it
     * here.
     */
    private SpawnSequence sequence;
    /**
     * Sequence code chosen by resolveType, also used as the cache key.
     */
    private short typeCode;
    /**
     * Duration in whole seconds, truncated to short, compared with elapsed milliseconds divided by
     * 1000.
     */
    private short timeLimit;
    /**
     * Position in the sequence; it starts at -1 so the first mode-0 advance reads step 0.
     */
    private int index;
    /**
     * Step count captured at construction; in mode 0 playback ends when index reaches it.
     */
    private int length;
    /**
     * Step index at which the effect fires; it is set to 10000 afterwards so the effect fires at
     * most once per timer.
     */
    private int triggerDelay;
    /**
     * Targets passed to GameWorld.queueActions; the first one also sets the caster's facing.
     */
    private ObjectList targets;
    /**
     * Creature being animated; its position and direction are used when the effect spawns.
     */
    private Creature target;
    /**
     * Only the two-argument constructor sets this; when true the effect spawns through
     * Effects.spawn, otherwise the request is queued in GameWorld.
     */
    private boolean useTarget;
    /**
     * resolveType sets 2 for skill 17, and setMode can change it at any time.
     */
    private byte mode;
    /**
     * Start time in the units of Game.currentTime, treated as milliseconds by the divisions by
     * 1000.
     */
    private long startTime;

    public SpawnTimer() {
    }

    /**
     * Timer whose effect spawns directly at the target; targets stays null and useTarget is true.
     */
    public SpawnTimer(Request request, Creature target) {
        this.spawnData = request;
        this.targets = null;
        this.target = target;
        this.timeLimit = (short) request.duration;
        this.useTarget = true;
        this.mode = 0;
        // A non-zero start time from the request is kept, so elapsed time counts from it rather
        // than from now.
        if (request.startTime == 0L) {
            this.startTime = Game.currentTime;
        } else {
            this.startTime = request.startTime;
        }
        // resolveType must run before lookupSequence, because the lookup reads the typeCode it
        // sets.
        resolveType(request.skillId);
        sequence = lookupSequence(this.typeCode);
        index = -1;
        length = sequence.steps.length;
    }

    /**
     * Timer that queues its request through GameWorld at the trigger step; useTarget keeps its
     * default false.
     */
    public SpawnTimer(Request request, Creature target, ObjectList targets) {
        this.spawnData = request;
        this.targets = targets;
        this.target = target;
        this.timeLimit = (short) request.duration;
        this.mode = 0;
        if (request.startTime == 0L) {
            this.startTime = Game.currentTime;
        } else {
            this.startTime = request.startTime;
        }
        if ((targets != null) && (targets.size() > 0)) {
            Frame frame;
            // The first target's creature is found from the frame's type and flags; if none is
            // found the constructor stops here, before resolveType and the sequence lookup.
            Creature found = Creature.find((int) (frame = (Frame) targets.get(0)).type, frame.flags);
            if (found == null) {
                return;
            }
            // Turn the caster towards the first target
            if (this.target != found) {
                // Example: a caster at x 40 with its target at x 100 gets direction 2; a target at
                // the same or a smaller x gives 0.
                if (this.target.x < found.x) {
                    this.target.direction = 2;
                    this.target.facing = 2;
                } else {
                    this.target.direction = 0;
                    this.target.facing = 0;
                }
            }
        }
        resolveType(request.skillId);
        sequence = lookupSequence(this.typeCode);
        index = -1;
        length = sequence.steps.length;
    }

    /**
     * On a miss the request (kind 97, code) is sent and a fresh empty sequence is returned without
     * being cached, so each miss sends another request until loadSequence stores that code.
     */
    public static SpawnSequence lookupSequence(short i) {
        SpawnSequence sequence;
        if ((sequence = (SpawnSequence) spawnCache.get(String.valueOf(i))) == null) {
            Network.getInstance().requestData((byte) 97, i);
            sequence = new SpawnSequence();
        }
        return sequence;
    }

    // Maps a skill id to its animation sequence and the step at which its effect fires
    public final short resolveType(short i) {
        // Ids not listed leave typeCode and triggerDelay as they were (0 on a new timer), and the
        // current typeCode is returned.
        switch (i) {
            case 1:
            case 37:
            case 112:
            case 270:
                // Example: skill 37 gives sequence 0 with the effect at step 9, so a new mode-0
                // timer fires it on the tenth nextSpawnType call if the sequence has at least 10
                // steps.
                typeCode = 0;
                triggerDelay = 9;
                break;
            case 2:
                // A delay of 0 fires on the first mode-0 call, when index moves from -1 to 0.
                typeCode = 111;
                triggerDelay = 0;
                break;
            case 3:
            case 229:
            case 262:
            case 263:
            case 264:
                // Ids 3 and 229 and 262 to 264 share this code, each firing on the first call.
                typeCode = 112;
                triggerDelay = 0;
                break;
            case 4:
            case 230:
            case 246:
            case 253:
                typeCode = 113;
                triggerDelay = 4;
                break;
            case 5:
            case 231:
                typeCode = 114;
                triggerDelay = 4;
                break;
            case 6:
            case 232:
                typeCode = 115;
                triggerDelay = 0;
                break;
            case 7:
                typeCode = 4;
                triggerDelay = 0;
                break;
            case 9:
            case 53:
            case 163:
                typeCode = 6;
                triggerDelay = 6;
                break;
            case 10:
            case 234:
                typeCode = 116;
                triggerDelay = 0;
                break;
            case 11:
                typeCode = 8;
                triggerDelay = 0;
                break;
            case 12:
            case 188:
            case 220:
            case 293:
                // Skills 12, 188, 220 and 293 all play sequence 134 and fire on the seventh call,
                // at index 6.
                typeCode = 134;
                triggerDelay = 6;
                break;
            case 14:
            case 44:
                typeCode = 12;
                triggerDelay = 6;
                break;
            case 15:
                typeCode = 13;
                triggerDelay = 2;
                break;
            case 16:
            case 51:
                typeCode = 14;
                triggerDelay = 6;
                break;
            case 17:
                typeCode = 133;
                // loadSequence builds at most 127 steps and this id loops with index wrapping
                // before the sequence length, so index never equals 1000 and nextSpawnType never
                // fires the effect for this skill.
                triggerDelay = 1000;
                // This is the only id that changes mode, switching the timer to looping playback.
                mode = 2;
                break;
            case 18:
                typeCode = 118;
                triggerDelay = 4;
                break;
            case 19:
                typeCode = 103;
                triggerDelay = 0;
                break;
            case 20:
                typeCode = 136;
                triggerDelay = 0;
                break;
            case 21:
            case 33:
                typeCode = 19;
                triggerDelay = 4;
                break;
            case 23:
                typeCode = 137;
                triggerDelay = 5;
                break;
            case 24:
            case 80:
                typeCode = 43;
                triggerDelay = 4;
                break;
            case 25:
            case 235:
                typeCode = 138;
                triggerDelay = 5;
                break;
            case 26:
            case 236:
                typeCode = 139;
                triggerDelay = 0;
                break;
            case 27:
                typeCode = 140;
                triggerDelay = 8;
                break;
            case 28:
                typeCode = 141;
                triggerDelay = 8;
                break;
            case 29:
                typeCode = 27;
                // A delay of 10 needs at least 11 steps: in mode 0 the end check runs before the
                // trigger check, so a shorter sequence ends without the effect.
                triggerDelay = 10;
                break;
            case 30:
                typeCode = 36;
                triggerDelay = 4;
                break;
            case 31:
            case 55:
                typeCode = 28;
                triggerDelay = 4;
                break;
            case 32:
                typeCode = 142;
                triggerDelay = 4;
                break;
            case 34:
                typeCode = 20;
                triggerDelay = 6;
                break;
            case 35:
                typeCode = 29;
                triggerDelay = 6;
                break;
            case 36:
                typeCode = 143;
                triggerDelay = 3;
                break;
            case 38:
                typeCode = 30;
                triggerDelay = 3;
                break;
            case 39:
                typeCode = 144;
                triggerDelay = 0;
                break;
            case 40:
                typeCode = 145;
                triggerDelay = 0;
                break;
            case 41:
                typeCode = 121;
                triggerDelay = 4;
                break;
            case 42:
                typeCode = 101;
                triggerDelay = 0;
                break;
            case 43:
                typeCode = 102;
                triggerDelay = 0;
                break;
            case 45:
                typeCode = 146;
                triggerDelay = 0;
                break;
            case 46:
                typeCode = 31;
                triggerDelay = 0;
                break;
            case 47:
            case 48:
                typeCode = 2;
                triggerDelay = 6;
                break;
            case 49:
            case 50:
            case 266:
            case 276:
            case 277:
            case 278:
            case 279:
                typeCode = 9;
                triggerDelay = 6;
                break;
            case 52:
            case 189:
            case 221:
            case 311:
                typeCode = 125;
                triggerDelay = 0;
                break;
            case 54:
                typeCode = 147;
                triggerDelay = 5;
                break;
            case 56:
            case 191:
            case 223:
            case 313:
                typeCode = 135;
                triggerDelay = 4;
                break;
            case 57:
            case 58:
                typeCode = 33;
                triggerDelay = 6;
                break;
            case 59:
            case 60:
                typeCode = 148;
                triggerDelay = 4;
                break;
            case 63:
            case 190:
            case 222:
            case 312:
                typeCode = 130;
                triggerDelay = 0;
                break;
            case 64:
            case 66:
                typeCode = 5;
                triggerDelay = 6;
                break;
            case 65:
            case 70:
            case 107:
                typeCode = 67;
                triggerDelay = 6;
                break;
            case 67:
            case 68:
            case 69:
            case 194:
            case 226:
            case 303:
                // Six ids share this sequence and its delay of 10, so the same 11-step minimum
                // applies to all of them.
                typeCode = 34;
                triggerDelay = 10;
                break;
            case 71:
                typeCode = 37;
                triggerDelay = 4;
                break;
            case 72:
                typeCode = 38;
                triggerDelay = 6;
                break;
            case 73:
                typeCode = 120;
                triggerDelay = 6;
                break;
            case 74:
                typeCode = 119;
                triggerDelay = 6;
                break;
            case 75:
            case 76:
                typeCode = 39;
                triggerDelay = 6;
                break;
            case 77:
                typeCode = 40;
                triggerDelay = 2;
                break;
            case 78:
                typeCode = 42;
                triggerDelay = 4;
                break;
            case 79:
                typeCode = 41;
                triggerDelay = 4;
                break;
            case 83:
                typeCode = 122;
                triggerDelay = 0;
                break;
            case 84:
            case 181:
            case 213:
            case 272:
                typeCode = 127;
                triggerDelay = 0;
                break;
            case 85:
            case 182:
                typeCode = 46;
                triggerDelay = 0;
                break;
            case 86:
            case 183:
            case 215:
            case 281:
                typeCode = 123;
                triggerDelay = 0;
                break;
            case 87:
            case 184:
            case 216:
                typeCode = 48;
                triggerDelay = 0;
                break;
            case 88:
                typeCode = 49;
                triggerDelay = 0;
                break;
            case 89:
                typeCode = 50;
                triggerDelay = 0;
                break;
            case 90:
                typeCode = 51;
                triggerDelay = 4;
                break;
            case 91:
                typeCode = 52;
                triggerDelay = 4;
                break;
            case 92:
                typeCode = 53;
                triggerDelay = 6;
                break;
            case 93:
                typeCode = 54;
                triggerDelay = 0;
                break;
            case 94:
                typeCode = 55;
                triggerDelay = 6;
                break;
            case 95:
                typeCode = 56;
                triggerDelay = 6;
                break;
            case 96:
                typeCode = 57;
                triggerDelay = 0;
                break;
            case 97:
                typeCode = 58;
                triggerDelay = 5;
                break;
            case 98:
            case 102:
                typeCode = 59;
                triggerDelay = 6;
                break;
            case 99:
                typeCode = 60;
                triggerDelay = 6;
                break;
            case 100:
                typeCode = 61;
                triggerDelay = 6;
                break;
            case 101:
                typeCode = 62;
                triggerDelay = 6;
                break;
            case 103:
                typeCode = 63;
                triggerDelay = 6;
                break;
            case 104:
                typeCode = 64;
                triggerDelay = 6;
                break;
            case 105:
                typeCode = 65;
                triggerDelay = 6;
                break;
            case 106:
                typeCode = 66;
                triggerDelay = 0;
                break;
            case 108:
                typeCode = 68;
                triggerDelay = 0;
                break;
            case 109:
            case 110:
                typeCode = 69;
                triggerDelay = 4;
                break;
            case 111:
                typeCode = 70;
                triggerDelay = 0;
                break;
            case 113:
                typeCode = 71;
                triggerDelay = 0;
                break;
            case 114:
                typeCode = 72;
                triggerDelay = 0;
                break;
            case 115:
                typeCode = 73;
                triggerDelay = 0;
                break;
            case 116:
                typeCode = 74;
                triggerDelay = 6;
                break;
            case 117:
                typeCode = 75;
                triggerDelay = 4;
                break;
            case 118:
                typeCode = 76;
                triggerDelay = 6;
                break;
            case 119:
                typeCode = 77;
                triggerDelay = 4;
                break;
            case 120:
                typeCode = 78;
                triggerDelay = 0;
                break;
            case 121:
                typeCode = 79;
                triggerDelay = 4;
                break;
            case 122:
                typeCode = 80;
                triggerDelay = 4;
                break;
            case 123:
            case 185:
            case 217:
            case 283:
                typeCode = 81;
                triggerDelay = 0;
                break;
            case 124:
            case 186:
            case 218:
            case 291:
                typeCode = 124;
                triggerDelay = 0;
                break;
            case 125:
            case 187:
                typeCode = 129;
                triggerDelay = 0;
                break;
            case 126:
            case 192:
                typeCode = 126;
                triggerDelay = 0;
                break;
            case 127:
            case 193:
            case 225:
            case 302:
                typeCode = 91;
                triggerDelay = 6;
                break;
            case 128:
                typeCode = 93;
                triggerDelay = 7;
                break;
            case 129:
                typeCode = 94;
                triggerDelay = 7;
                break;
            case 130:
                typeCode = 95;
                triggerDelay = 7;
                break;
            case 131:
                typeCode = 96;
                triggerDelay = 6;
                break;
            case 132:
                typeCode = 97;
                triggerDelay = 6;
                break;
            case 133:
                typeCode = 98;
                triggerDelay = 0;
                break;
            case 134:
            case 135:
                typeCode = 99;
                triggerDelay = 0;
                break;
            case 136:
                typeCode = 104;
                triggerDelay = 0;
                break;
            case 137:
            case 138:
                typeCode = 105;
                triggerDelay = 0;
                break;
            case 139:
                typeCode = 107;
                triggerDelay = 0;
                break;
            case 140:
                typeCode = 108;
                triggerDelay = 0;
                break;
            case 141:
                typeCode = 109;
                triggerDelay = 0;
                break;
            case 142:
                typeCode = 110;
                triggerDelay = 0;
                break;
            case 143:
                typeCode = 150;
                triggerDelay = 0;
                break;
            case 155:
                typeCode = 3;
                triggerDelay = 3;
                break;
            case 156:
                typeCode = 44;
                triggerDelay = 4;
                break;
            case 157:
                typeCode = 47;
                triggerDelay = 0;
                break;
            case 158:
                typeCode = 88;
                triggerDelay = 0;
                break;
            case 159:
                typeCode = 90;
                triggerDelay = 6;
                break;
            case 160:
                typeCode = 45;
                triggerDelay = 4;
                break;
            case 161:
                typeCode = 128;
                triggerDelay = 0;
                break;
            case 162:
                typeCode = 89;
                triggerDelay = 0;
                break;
            case 164:
            case 227:
                typeCode = 35;
                triggerDelay = 5;
                break;
            case 165:
                typeCode = 131;
                triggerDelay = 0;
                break;
            case 166:
                typeCode = 132;
                triggerDelay = 0;
                break;
            case 10001:
            case 10005:
            case 10008:
            case 10010:
            case 10013:
            case 10017:
            case 10018:
            case 10020:
            case 10021:
            case 10022:
            case 10024:
            case 10026:
            case 10027:
                // Ids from 10001 up map onto codes 82 to 87 and 92, all firing at step 0.
                typeCode = 82;
                triggerDelay = 0;
                break;
            case 10002:
                typeCode = 83;
                triggerDelay = 0;
                break;
            case 10003:
                typeCode = 84;
                triggerDelay = 0;
                break;
            case 10004:
            case 10007:
            case 10009:
                typeCode = 85;
                triggerDelay = 0;
                break;
            case 10006:
            case 10011:
            case 10012:
            case 10015:
            case 10023:
                typeCode = 86;
                triggerDelay = 0;
                break;
            case 10019:
                typeCode = 87;
                triggerDelay = 0;
                break;
            case 10025:
                typeCode = 92;
                triggerDelay = 0;
                break;
            case 167:
                this.typeCode = 149;
                this.triggerDelay = 6;
                break;
            case 168:
            case 258:
                this.typeCode = 154;
                this.triggerDelay = 2;
                break;
            case 169:
            case 237:
                this.typeCode = 151;
                this.triggerDelay = 2;
                break;
            case 170:
            case 238:
                this.typeCode = 152;
                this.triggerDelay = 4;
                break;
            case 171:
            case 172:
            case 239:
            case 240:
                this.typeCode = 153;
                this.triggerDelay = 6;
                break;
            case 173:
                this.typeCode = 155;
                this.triggerDelay = 6;
                break;
            case 174:
                this.typeCode = 156;
                this.triggerDelay = 2;
                break;
            case 175:
                this.typeCode = 157;
                this.triggerDelay = 6;
                break;
            case 176:
                this.typeCode = 159;
                this.triggerDelay = 4;
                break;
            case 177:
                this.typeCode = 158;
                this.triggerDelay = 0;
                break;
            case 178:
                this.typeCode = 160;
                this.triggerDelay = 4;
                break;
            case 179:
            case 241:
                this.typeCode = 161;
                this.triggerDelay = 1;
                break;
            case 180:
            case 212:
                this.typeCode = 162;
                this.triggerDelay = 0;
                break;
            case 195:
                this.typeCode = 163;
                this.triggerDelay = 4;
                break;
            case 196:
                this.typeCode = 164;
                this.triggerDelay = 0;
                break;
            case 197:
            case 267:
            case 274:
            case 275:
                this.typeCode = 165;
                this.triggerDelay = 8;
                break;
            case 198:
                this.typeCode = 166;
                this.triggerDelay = 4;
                break;
            case 199:
                this.typeCode = 167;
                this.triggerDelay = 4;
                break;
            case 200:
                this.typeCode = 168;
                this.triggerDelay = 4;
                break;
            case 201:
                this.typeCode = 169;
                this.triggerDelay = 4;
                break;
            case 202:
                this.typeCode = 170;
                this.triggerDelay = 4;
                break;
            case 203:
                this.typeCode = 171;
                this.triggerDelay = 4;
                break;
            case 204:
                this.typeCode = 172;
                this.triggerDelay = 4;
                break;
            case 205:
                this.typeCode = 173;
                this.triggerDelay = 3;
                break;
            case 206:
            case 207:
                this.triggerDelay = 6;
                this.typeCode = 174;
                break;
            case 208:
                this.typeCode = 175;
                this.triggerDelay = 0;
                break;
            case 209:
            case 242:
                this.typeCode = 176;
                this.triggerDelay = 6;
                break;
            case 210:
            case 243:
                this.typeCode = 177;
                this.triggerDelay = 4;
                break;
            case 211:
            case 244:
                this.typeCode = 177;
                this.triggerDelay = 4;
                break;
            case 214:
            case 273:
                this.typeCode = 179;
                this.triggerDelay = 0;
                break;
            case 219:
            case 292:
                this.typeCode = 180;
                this.triggerDelay = 0;
                break;
            case 224:
            case 301:
                this.typeCode = 181;
                this.triggerDelay = 0;
                break;
            case 228:
            case 259:
            case 260:
            case 261:
                this.typeCode = 182;
                this.triggerDelay = 0;
                break;
            case 245:
            case 249:
            case 251:
            case 252:
                this.typeCode = 185;
                this.triggerDelay = 0;
                break;
            case 247:
            case 254:
                this.typeCode = 183;
                this.triggerDelay = 4;
                break;
            case 248:
            case 255:
                this.typeCode = 184;
                this.triggerDelay = 4;
                break;
            case 256:
                this.typeCode = 186;
                this.triggerDelay = 0;
                break;
            case 257:
                this.typeCode = 187;
                this.triggerDelay = 0;
                break;
            case 265:
                this.typeCode = 188;
                this.triggerDelay = 0;
                break;
            case 271:
                this.typeCode = 189;
                this.triggerDelay = 0;
                break;
            case 282:
                this.typeCode = 190;
                this.triggerDelay = 0;
                break;
            case 400:
            case 401:
            case 402:
            case 403:
                // Ids 400 to 403 share code 151 with ids 169 and 237 but fire at step 0 instead of
                // step 2.
                this.typeCode = 151;
                this.triggerDelay = 0;
                break;
        }

        // The returned code is the field's value, so for an unlisted id it is whatever an earlier
        // call left.
        return this.typeCode;
    }

    // Mode 0 plays the sequence once, mode 1 holds the current step, mode 2 loops until the time limit
    public final int nextSpawnType() {
        try {
            // Every 25th tick, a timer older than 30 seconds stops in any mode. Whole seconds are
            // compared, so 30999 ms counts as 30 and stopping needs at least 31000 ms; past that,
            // tick 50 returns -1 but tick 51 does not.
            if ((Game.tick % 25 == 0) && ((Game.currentTime - this.startTime) / 1000L > 30L)) {
                return -1;
            }
            if (this.mode == 0) {
                this.index += 1;
            } else if (this.mode == 1) {
                // Holding returns the current step without advancing or triggering; while index is
                // still -1 the array access throws and the catch makes the call return 0.
                return this.sequence.steps[this.index];
            }
            if (this.mode == 2) {
                this.index += 1;
                // Wraps using the array length, so in looping mode index stays below length and
                // the end check below does not apply.
                if (this.index >= this.sequence.steps.length) {
                    this.index = 0;
                }
                // Looping ends once elapsed whole seconds exceed timeLimit; a limit of 5 stops at
                // 6 seconds.
                if ((Game.currentTime - this.startTime) / 1000L > this.timeLimit) {
                    return -1;
                }
            }
            if (this.index >= this.length) {
                // Cast mode 2 keeps returning the last step until timeLimit seconds have passed,
                // then -1; other cast modes end as soon as the steps run out.
                if ((this.spawnData.castMode == 2) && ((Game.currentTime - this.startTime) / 1000L < this.timeLimit)) {
                    return this.sequence.steps[(this.length - 1)];
                }
                return -1;
            }
            // The trigger check runs only for in-range indexes, after advancing; a delay of 4
            // fires on the fifth mode-0 call, which also returns step 4.
            if (this.useTarget) {
                if (this.index == this.triggerDelay) {
                    Effects.spawn(this.spawnData.skillId, 0, this.target.x, this.target.y, (byte) this.target.direction, this.target);
                    this.triggerDelay = 10000;
                }
            } else if (this.index == this.triggerDelay) {
                // Cast mode 2 queues only the request and target; other cast modes also pass the
                // target list.
                if (this.spawnData.castMode == 2) {
                    GameWorld.queueRequest(this.spawnData, this.target);
                } else {
                    GameWorld.queueActions(this.spawnData, this.target, this.targets);
                }
                this.triggerDelay = 10000;
            }
            return this.sequence.steps[this.index];
        } catch (Exception ex) {
            new StringBuffer("typePlash=").append(this.typeCode);
        }
        // Only the catch path reaches here, returning 0 rather than a step or -1.
        return 0;
    }

    /**
     * Can be called mid-playback: switching to 1 freezes on the current step, and switching to 2
     * loops on from the current index.
     */
    public final void setMode(byte mode) {
        this.mode = mode;
    }

    /**
     * Reads a big-endian short code, a signed byte count and that many signed bytes widened to
     * short; bytes 00 71 02 05 FB give code 113 with steps {5, -5}, replacing any sequence cached
     * under "113". A negative count or a short stream throws inside the try and nothing is stored.
     */
    public static void loadSequence(DataInputStream dataInputStream) {
        try {
            short id = dataInputStream.readShort();
            byte count = dataInputStream.readByte();
            SpawnSequence sequence;
            (sequence = new SpawnSequence()).steps = new short[count];
            for (int i = 0; i < count; i++) {
                sequence.steps[i] = dataInputStream.readByte();
            }
            spawnCache.put(String.valueOf(id), sequence);
        } catch (Exception e) {
        }
    }

    /**
     * Must run before lookupSequence or loadSequence; calling it again drops every cached
     * sequence.
     */
    public static void initStatics() {
        spawnCache = new Registry();
    }

    /**
     * After this, lookups fail until initStatics runs again, and loadSequence's catch swallows its
     * failure, so nothing is stored.
     */
    public static void clearStatics() {
        spawnCache = null;
    }

    static {
        // The cache is created as soon as the class is initialized, after it registers under 77.
        Static.regClass(77);
        initStatics();
    }
}
