/*
 * Keeps one shared link to the game server and turns kind-tagged byte packets into calls on
 * PacketHandler. connect starts a ConnectTask thread. Outgoing packets are queued in MessageSender
 * through enqueue and written by writePacket as a kind byte, a 2-byte length and the body.
 * readPacket takes an already read kind and reads a 4-byte length and the body. When encrypted is
 * set, every byte is XORed with key, and sending and receiving each keep their own key position.
 * The static package accessors let other classes reach the private socket, streams, queue and
 * codec; cleanup closes them all and resets the key so a new session starts at key position zero.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/** 
 * Class đảm nhiệm việc trao đổi dữ liệu với server
 * */
public final class ServerConnection {
	/**
	 * Created by the static initializer through cinitclone; clears sets it to null, so getInstance
	 * returns null until cinitclone runs again.
	 */
	private static ServerConnection instance;

	// stream gửi dữ liệu lên server
	private DataOutputStream output;
	// stream nhận dữ liệu từ server
	public DataInputStream input;
	/**
	 * Set by setCallback and cleared by clears.
	 */
	public static TitleScreen callback;
	// kết nối socket đang dùng
	private SocketLink queue;
	// có đang kết nối với server không
	public boolean connected;
	// có đang kết nối không
	public boolean connecting;
	// thread gửi còn chạy không
	public boolean running;
	// hàng đợi các gói tin chờ gửi
	private final MessageSender pending=new MessageSender(this);
	// thread thực hiện kết nối
	private Thread thread;
	// thread đọc dữ liệu từ server
	public Thread ioThread;

	// số byte đã gửi
	private int bytesSent;
	// số byte đã nhận
	public int bytesReceived;

    /**
     * connect resets this to false; while it is true, writePacket encodes and readPacket decodes
     * packet bodies with key.
     */
    boolean encrypted=false;
    /**
     * One key serves both directions; cleanup sets it to null.
     */
    public byte[] key = null;
    /**
     * One index into key per direction. Each moves one step per coded byte and returns to 0 on
     * reaching key.length, so outgoing traffic never shifts the decoding of incoming data.
     */
    private byte readKeyPos,writeKeyPos;
    long timestamp;

	/**
	 * Reset to false by clears.
	 */
	public static boolean paused;
	
	/**
	 * cinitclone and clears both put this back to MODE_DEFAULT.
	 */
	public static int mode;
	public static final int MODE_DEFAULT = 0;


	public ServerConnection() {
	}

	public static void cinitclone() {
		// Builds a fresh instance, so key, flags, counters and key positions start at their
		// defaults.
		instance = new ServerConnection();
		new ObjectList();
		mode = MODE_DEFAULT;
	}

	public static void clears() {
		// Resets only static state: the shared instance, the callback, paused and mode.
		instance = null;
		callback = null;
		paused = false;
		mode = MODE_DEFAULT;
	}

	static {
        Static.regClass(61);
        // Runs once when the class loads, so getInstance has an instance before any other call.
        cinitclone();
    }
	
	public static ServerConnection getInstance() {
		return instance;
	}
	
	public static void setCallback(TitleScreen c) {
		callback = c;
	}
	
	public final void connect(String serverHost, int serverPort) {
	      // A second call while a connection is open or being opened is ignored.
	      if (connected||connecting)
	          return;
	      // Drops packets queued for an earlier session so they are not sent on the new socket; a
	      // null queue is skipped.
	      if (pending.queue != null)
	          pending.queue.removeAllElements();
	      encrypted=false;
	      queue=null;
	      // running is set before the thread starts, and the old socket link has already been
	      // cleared.
	      running=true;
	      thread=new Thread(new ConnectTask(this,serverHost, serverPort));
	      // Prints host:port to standard output.
	      System.out.println(new StringBuffer(String.valueOf(serverHost)).append(":").append(serverPort).toString());
	      thread.start();
	  }
	
	public static void handlePacket(DataBuffer copy) {
		// Dispatches on the packet kind. Most kinds go to a static PacketHandler method and some
		// to the Game.packetHandler instance. A few pairs share one handler, and kinds with no
		// case are dropped without reading the body.
		switch(copy.kind) {
		case -105:
			PacketHandler.handleVariableUpdate(copy);
			break;
		case -104:
			PacketHandler.handleKindNeg104(copy);
			break;
		case -103:
			PacketHandler.handleKindNeg103(copy);
			break;
		case -101:
		case -51:
			// Kinds -101 and -51 share one reader, as do -93 and -92, and 74 and 76 below.
			Game.packetHandler.readResourceData(copy);
			break;
		case -100:
			PacketHandler.handleKindNeg100(copy);
			break;
		case -95:
			PacketHandler.handleDialogUpdate(copy);
			break;
		case -94:
			Game.packetHandler.handleBagPacketSale(copy);
			break;
		case -93:
		case -92:
			Game.packetHandler.readSingleResource(copy);
			break;
		case -91:
			PacketHandler.handleObjectList(copy);
			break;
		case -90:
			PacketHandler.handleGroupList(copy);
			break;
		case -89:
			Game.packetHandler.handleSpawnEntities(copy);
			break;
		case -88:
			// This kind, like -40, -2, 30, 50 and 61, calls its handler without passing the
			// buffer.
			PacketHandler.resetGameState();
			break;
		case -86:
			PacketHandler.handleSlotUpdate(copy);
			break;
		case -85:
			PacketHandler.handleStatusUpdate(copy);
			break;
		case -84:
			PacketHandler.handleNameUpdate2(copy);
			break;
		case -83:
			Game.packetHandler.readStatChange(copy);
			break;
		case -82:
			PacketHandler.handleKindNeg82(copy);
			break;
		case -81:
			PacketHandler.handleKindNeg81(copy);
			break;
		case -80:
			PacketHandler.handleKindNeg80(copy);
			break;
		case -79:
			PacketHandler.handleKindNeg79(copy);
			break;
		case -78:
			PacketHandler.handleSkillDefs(copy);
			break;
		case -77:
			Game.packetHandler.handleKindNeg77(copy);
			break;
		case -75:
			PacketHandler.handleSkillState(copy);
			break;
		case -74:
			PacketHandler.handleQuestList(copy);
			break;
		case -73:
			PacketHandler.handleStatUpdate(copy);
			break;
		case -72: 
			PacketHandler.handleMapData(copy);
			break;
		case -71: 
			PacketHandler.handleObjectStat(copy);
			break;
		case -70:
			PacketHandler.readClientFlags(copy);
			break;
		case -69:
			PacketHandler.handleServerDialog(copy);
			break;
		case -67:
			PacketHandler.handleEntityUpdate(copy);
			break;
		case -66:
			PacketHandler.handleStatsUpdate(copy);
			break;
		case -64:
			PacketHandler.handleChatMessage(copy);
			break;
		case -63:
			PacketHandler.handleFormMenu(copy);
			break;
		case -62:
			PacketHandler.handleItemStateUpdate(copy);
			break;
		case -61:
			PacketHandler.handleCounterUpdate(copy);
			break;
		case -60:
			PacketHandler.handleBroadcastUpdate(copy);
			break;
		case -59:
			PacketHandler.handleLoginInfo(copy);
			break;
		case -58:
			PacketHandler.handleOptionMenu(copy);
			break;
		case -57:
			PacketHandler.saveLoginCredentials(copy);
			break;
		case -56:
			PacketHandler.handleMapEntities(copy);
			break;
		case -55:
			PacketHandler.handleBattleStart(copy);
			break;
		case -54: {
			PacketHandler handler = Game.packetHandler;
			try {
				short entityId;
				Creature entity;
				// Reads the entity id and looks it up with type 2; a missing or removed entity
				// ends the case before the text is read.
				if ((entity = Creature.find(entityId = copy.getDataInput().readShort(), (byte) 2)) == null || entity.removed) {
					break;
				}
				// The text is split on backspace characters into pages stored on Creature, and the
				// index restarts at 0 so the first page is shown.
				Creature.textParts = TextUtil.split(copy.getDataInput().readUTF(), "\b");
				Creature.textIndex = 0;
				ObjectList options = new ObjectList();
				// The single option carries command 3 and the entity id back to the packet
				// handler.
				options.add(new Button(Strings.entityMenuOption, 3, entityId, handler));
				Game.popupMenu.showText(options, Creature.textParts[0], entityId, (byte) 2, true, 2, false);
			} catch (Exception e) {
				// gói tin lỗi thì bỏ qua
			}
			break;
		}
		case -53:
			PacketHandler.handleNoticeMessage(copy);
			break;
		case -52:
			Game.packetHandler.handleGroupUpdate(copy);
			break;
		case -50:
			Game.packetHandler.handleBagPacketExtended(copy);
			break;
		case -49:
			Game.packetHandler.handleMapObjectUpdate(copy);
			break;
		case -48:
			Game.packetHandler.handleBagPacket(copy);
			break;
		case -47:
			PacketHandler.handleSceneCommand(copy);
			break;
		
		
		case -45:
			PacketHandler.updateAmount(copy);
			break;

		case -44:
			PacketHandler.handleBinaryData(copy);
			break;
		
		
		case -42: 
			Game.packetHandler.readPlayerInfo(copy);
			break;

		case -41:
			PacketHandler.showLocalizedMessage(copy);
			break;
		case -40:
			PacketHandler.resetSession();
			break;
		case -39:
			PacketHandler.receiveFileData(copy);
			break;

		case -37:
			PacketHandler.readEntityTimer(copy);
			break;
		case -35:
			PacketHandler.readNoticeMessage(copy);
			break;
		case -34:
			PacketHandler.readDialogOpen(copy);
			break;
		case -33:
			PacketHandler.readChunkData(copy);
			break;
		case -32:
			Game.packetHandler.readNearbyUpdate(copy);
			break;
		case -31:
			PacketHandler.readNamedEntry(copy);
			break;
		case -30:
			Game.packetHandler.handleKindNeg30(copy);
			break;
		case -29:
			Game.packetHandler.readEntityList(copy);
			break;
		case -28:
			Game.packetHandler.handleKindNeg28(copy);
			break;

		case -26:
			PacketHandler.readStringPrompt(copy);
			break;
		case -25:
			PacketHandler.readShortcutUpdate(copy);
			break;
		case -24:
			PacketHandler.readPositionUpdate(copy);
			break;
		
		case -23:
			Game.packetHandler.readItemList(copy);
			break;
		
		case -20:
			Game.packetHandler.readPanelUpdate(copy);
			break;
		case -19:
			Game.packetHandler.readUpdateBatch(copy);
			break;
		case -15:
			Game.packetHandler.handleEntityAction(copy);
			break;
		case -13:
			PacketHandler.readObjectRemove(copy);
			break;
		
		
		case -12:
			Game.packetHandler.readPlayerUpdate(copy);
			break;
		
		case -11:
			Game.packetHandler.handleNpcDialog(copy);
			break;
		
		case -10:
			Game.packetHandler.handleWorldLoad(copy);
			break;
		
		case -7:
			Game.packetHandler.handleDataPacket(copy);
			break;
		case -6:
			PacketHandler.readDataSync(copy);
			break;
		case -5:
			Game.packetHandler.updateMob(copy);
			break;
		case -4:
			PacketHandler.loadObjects(copy);
			break;
		case -2:
            PacketHandler.logoutCleanup();
            break;
		case 0:
			Game.packetHandler.handleAction(copy);
			break;
		case 1:
			PacketHandler.readEffects(copy);
			break;
        case 2:
            PacketHandler.handleQueuedCommand(copy);
            break;
		case 3:
			PacketHandler.handleMobAction(copy);
			break;
		case 4:
			PacketHandler.handleMobSpawn(copy);
			break;
		case 5:
			PacketHandler.handleMobReset(copy);
			break;
		case 6:
			PacketHandler.handleMobStats(copy);
			break;
		case 7:
			PacketHandler.handleMobLink(copy);
			break;
		case 9:
			PacketHandler.handleVersion(copy);
			break;

		case 10:
			PacketHandler.handleXpGain(copy);
			break;
		case 11:
			PacketHandler.handleItemDrops(copy);
			break;
		case 12:
			PacketHandler.handleAttackHit(copy);
			break;
		case 13:
			PacketHandler.handleEntityDespawn(copy);
			break;
		case 14:
			PacketHandler.readPlayerState(copy);
			break;
		case 15:
			PacketHandler.readShortArray(copy);
			break;
		case 16:
			PacketHandler.loadEntities(copy);
			break;
		case 17:
			PacketHandler.readNameUpdate(copy);
			break;
		case 18:
			PacketHandler.readChatMessage(copy);
			break;
		case 19:
			Game.packetHandler.readUnitStats(copy);
			break;
		case 20:
			PacketHandler.readEntityAttributes(copy);
			break;
		case 21:
			PacketHandler.readPlayerPosition(copy);
			break;
		case 22:
			PacketHandler.readEntityArray(copy);
			break;
		case 23:
			PacketHandler.readPacketBytes(copy);
			break;
		case 24:
			PacketHandler.readEntityReset(copy);
			break;
		case 25:
			PacketHandler.readStatusMessage(copy);
			break;
		case 26:
			PacketHandler.readEntityEffect(copy);
			break;
		case 27:
			PacketHandler.handleEffectUpdate(copy);
			break;
		case 28:
			PacketHandler.handleHpUpdate(copy);
			break;
		case 29:
			PacketHandler.setSkillSlots(copy);
			break;
		case 30:
			PacketHandler.requestRest();
			break;
		case 31:
			PacketHandler.handleNameUpdate(copy);
			break;
		case 32:
			PacketHandler.handleInventoryRefresh(copy);
			break;
		case 33:
			PacketHandler.handleItemEffect(copy);
			break;
		case 35:
			Game.packetHandler.handleKind35(copy);
			break;
		case 36:
			PacketHandler.handleKind36(copy);
			break;
		case 37:
			PacketHandler.handleKind37(copy);
			break;
		case 38:
			PacketHandler.handleKind38(copy);
			break;
		case 39:
			PacketHandler.handleKind39(copy);
			break;
		case 40:
			PacketHandler.handleKind40(copy);
			break;

		case 41:
			PacketHandler.handleKind41(copy);
			break;
		case 42:
			PacketHandler.handleKind42(copy);
			break;
		
		
		case 44:
			Game.packetHandler.handleKind44(copy);
			break;
		case 45:
			Game.packetHandler.handleWorldUpdate(copy);
			break;
		
		
		case 47:
			PacketHandler.handleDataChunk(copy);
			break;
		case 48:
			PacketHandler.handleBulkData(copy);
			break;
		case 49:
			PacketHandler.handleEntityList(copy);
			break;
		case 50:
			PacketHandler.resetPanels();
			break;
		case 51:
			PacketHandler.handleMiscUpdate(copy);
			break;
		case 52:
			PacketHandler.handleDamageText(copy);
			break;
		case 53:
			PacketHandler.handleMobStatus(copy);
			break;
		case 54:
			PacketHandler.handleInventoryUpdate(copy);
			break;
		case 55:
			Game.packetHandler.showDamageNumbers(copy);
			break;
		
		case 57:
			PacketHandler.handleEffectEvent(copy);
			break;
		case 58:
			PacketHandler.handleProjectileSlot(copy);
			break;
		case 59:
			PacketHandler.handleSetting(copy);
			break;
		case 60:
			PacketHandler.handleDialogOpen(copy);
			break;
		case 61:
			PacketHandler.releaseResources();
			break;
		case 62:
			PacketHandler.handleFriendList(copy);
			break;
		case 63:
			PacketHandler.handleSelfInfo(copy);
			break;
		case 64:
			PacketHandler.handleEffectEntries(copy);
			break;
		case 65:
			PacketHandler.handleNpcFlags(copy);
			break;
		
		case 66:
			Game.packetHandler.handleKind66(copy);
			break;
		case 67:
			PacketHandler.skipByte(copy);
			break;
		
		case 69:
			PacketHandler.handleDialogOpenWithItem(copy);
			break;
		
		case 70:
			PacketHandler.handleSkillXpGain(copy);
			break;
		
		case 72:
			PacketHandler.handleArrayUpdate(copy);
			break;
		
		case 73:
			PacketHandler.handleStatUpdate2(copy);
			break;
		
		case 74:
		case 76:
			PacketHandler.handleEffectUpdate2(copy);
			break;
		
		case 75:
			PacketHandler.handleShortArrays(copy);
			break;
		
		case 77:
			PacketHandler.handleBagUpdate(copy);
			break;
		
		case 79:
			PacketHandler.handleMapUpdate(copy);
			break;
		
		case 80: {
			PacketHandler handler = Game.packetHandler;
			try {
				// Reads an action byte and a step byte. Action 0 with steps 0 to 4 drives the
				// scratch card and its entry list, action 1 with step 0 refreshes the current
				// screen, and any other pair is ignored.
				byte action = copy.getDataInput().readByte();
				byte step = copy.getDataInput().readByte();
				if (action == 0) {
					if (step == 0) {
						// Step 0 reads the title, card id, three ints, a type and four cell bytes
						// in this order, then builds and shows a new card; the constructor takes
						// secondValue before firstValue, the same order update and setResult use.
						String title = copy.getDataInput().readUTF();
						short cardId = copy.getDataInput().readShort();
						int firstValue = copy.getDataInput().readInt();
						int secondValue = copy.getDataInput().readInt();
						int thirdValue = copy.getDataInput().readInt();
						byte cardType = copy.getDataInput().readByte();
						byte first = copy.getDataInput().readByte();
						byte second = copy.getDataInput().readByte();
						byte third = copy.getDataInput().readByte();
						byte fourth = copy.getDataInput().readByte();
						(ScratchCard.current = new ScratchCard(title, secondValue, firstValue, thirdValue, cardType, cardId))
								.setCells(first, second, third, fourth, false);
						ScratchCard.current.show(Game.currentScreen);
						break;
					}
					// Steps 1 to 3 work on ScratchCard.current and need a card already set, as
					// step 0 does; a null card throws, and the catch below prints the exception.
					if (step == 1) {
						int firstValue = copy.getDataInput().readInt();
						int secondValue = copy.getDataInput().readInt();
						int thirdValue = copy.getDataInput().readInt();
						byte cardType = copy.getDataInput().readByte();
						ScratchCard.current.update(secondValue, firstValue, thirdValue, cardType);
						break;
					}
					if (step == 2) {
						byte first = copy.getDataInput().readByte();
						byte second = copy.getDataInput().readByte();
						byte third = copy.getDataInput().readByte();
						byte fourth = copy.getDataInput().readByte();
						ScratchCard.current.setCells(first, second, third, fourth, true);
						break;
					}
					if (step == 3) {
						int firstValue = copy.getDataInput().readInt();
						int secondValue = copy.getDataInput().readInt();
						ScratchCard.current.setResult(secondValue, firstValue);
						break;
					}
					if (step == 4) {
						// count is a signed byte, so there are at most 127 entries and a negative
						// count adds none; each entry becomes a button with command 100.
						byte count = copy.getDataInput().readByte();
						ObjectList entries = new ObjectList();
						for (int i = 0; i < count; i++) {
							String text = copy.getDataInput().readUTF();
							entries.add(new Button(text, 100, handler));
						}
						Game.popupMenu.showList(entries, 2, Strings.entryListTitle);
						break;
					}
					break;
				}
				if (action != 1 || step != 0) {
					break;
				}
				Game.currentScreen.update();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		case 99:
			PacketHandler.skipString(copy);
            break;
		
		case 100:
			PacketHandler.handleChatUpdate(copy);
			break;

		case 101: {
			PacketHandler handler = Game.packetHandler;
			try {
				ObjectList entries = new ObjectList();
				byte action = copy.getDataInput().readByte();
				// Action 0 shows a list, 4 shows a message, 5 sends one entry through
				// Order.sendMessage and 6 opens a GarrisonPanel; other actions do nothing.
				if (action == 0) {
					byte count = copy.getDataInput().readByte();
					for (int i = 0; i < count; i++) {
						short id = copy.getDataInput().readShort();
						String name = copy.getDataInput().readUTF();
						// rút gọn tên quá dài
						if (name.length() >= 15) {
							// A 20-character name becomes its first 12 characters plus "...", 15
							// in all; names of up to 14 characters are kept whole.
							name = name.substring(0, 12) + "...";
						}
						short data = copy.getDataInput().readShort();
						short value = copy.getDataInput().readShort();
						// Each button carries command 11 and the entry id, with the extra short
						// stored through setData.
						Button button = new Button(name + " " + Strings.valueLabel + " " + value, 11, id, handler);
						button.setData(data);
						entries.add(button);
					}
					Game.popupMenu.showList(entries, 2, Strings.listTitle);
					break;
				}
				if (action == 4) {
					Game.show(copy.getDataInput().readUTF());
					break;
				}
				if (action == 5) {
					short id = copy.getDataInput().readShort();
					String name = copy.getDataInput().readUTF();
					if (name.length() >= 15) {
						name = name.substring(0, 12) + "...";
					}
					short value = copy.getDataInput().readShort();
					byte flag = copy.getDataInput().readByte();
					Order.sendMessage(id, (byte) 7, name + " " + Strings.valueLabel + " " + value,
							Strings.entryInfoTitle, 5, flag);
					break;
				}
				if (action == 6) {
					byte count = copy.getDataInput().readByte();
					for (int i = 0; i < count; i++) {
						short id = copy.getDataInput().readShort();
						String name = copy.getDataInput().readUTF();
						short value = copy.getDataInput().readShort();
						Order entry;
						(entry = new Order(id)).name = name;
						entry.description = Strings.valueLabel + value;
						// bonus holds the entry's position in the packet; names in this action are
						// not shortened.
						entry.bonus = i;
						entries.add(entry);
					}
					(GarrisonPanel.instance = new GarrisonPanel((byte) 15, entries, Strings.entryPanelTitle, (byte) 0)).enterFrom(Game.world);
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		default:
			new StringBuffer(">>>>>>>>client k co cmd=").append(copy.kind);
		}
	}

	/**
	 * Only queues the packet; it reaches the socket when it is written through sendPacket, which
	 * calls writePacket.
	 */
	public final void enqueue(DataBuffer copy) {
		pending.queue.addElement(copy);
	}

	/**
	 * Synchronized so frames from different threads are not interleaved and the write key position
	 * advances in frame order.
	 */
	private synchronized void writePacket(DataBuffer copy) {
		byte[] temp= copy.toByteArray();
        try {
        	// The frame is the kind byte, then the body length as two big-endian bytes, then the
        	// body. When encrypted, each of these bytes uses one key position, so a 300-byte body
        	// sends length bytes 1 and 44 (1 * 256 + 44 = 300) before coding and uses 303 key
        	// positions.
        	if (encrypted){
        		byte akind=encodeByte(copy.kind);
                output.writeByte(akind);
        	}
        	else output.writeByte(copy.kind);
        	if (temp != null) {
                int i = temp.length;
                if (encrypted){
                	byte alength=encodeByte((byte)(i>>8));
                	output.writeByte(alength);
                	alength=encodeByte((byte)i);
                	output.writeByte(alength);
                }
                else output.writeShort(i);
                if (encrypted){
                	for (int p=0;p<temp.length;p++)
                		temp[p]=encodeByte(temp[p]);
                }
                output.write(temp);
                // The sent counter adds 5 per frame plus the body length.
                bytesSent+=5 + temp.length;
            } else {
                // A null body is sent as length 0 with no body bytes.
                output.writeShort(0);
				bytesSent += 5;
            }
           
            output.flush();
        } catch (IOException e) {
        	// Write failures are printed and not passed on, so the caller sees no exception.
        	e.printStackTrace();
        }
	}

	// giải mã XOR với khóa, vị trí khóa riêng cho chiều nhận
    private byte decodeByte(byte value){
    	// Both bytes are masked to 0..255 before the XOR, and because XOR undoes itself, the same
    	// key at the same position restores the original byte.
    	byte result=(byte)((key[readKeyPos++]&0xff) ^ (value&0xff));
        // With a 4-byte key the positions run 0, 1, 2, 3, 0, 1 and so on.
        if(readKeyPos>=key.length)readKeyPos%=key.length;
    	return result;
    }
    
	// mã hóa XOR với khóa, vị trí khóa riêng cho chiều gửi
    private byte encodeByte(byte value){
    	byte result=(byte)((key[writeKeyPos++]&0xff) ^ (value&0xff));
        if(writeKeyPos>=key.length)writeKeyPos%=key.length;
    	return result;
    }
	public final void disconnect() {
        // disconnect only runs cleanup.
        this.cleanup();
    }
	
	private void cleanup() {
		// Resetting key and both positions means the next session starts coding at key position 0.
		key=null;
		readKeyPos=writeKeyPos=0;
        try {
            // The flags are cleared before anything is closed, so connect accepts a new call
            // afterwards.
            connected = connecting = running = false;
            if (queue != null) {
				queue.close();
				queue = null;
            }
            if (output != null) {
                output.close();
				output = null;
            }
            if (input != null) {
                input.close();
				input = null;
            }
            // ioThread is only dropped, while the connect thread is interrupted if it is still
            // alive.
            ioThread=null;
            if (thread!=null && thread.isAlive()){
                thread.interrupt();
                thread = null;
            }
            System.gc();
        } catch (Exception e) {
        	e.printStackTrace();
        }
	}

	/**
	 * Package-level static accessors that let other classes reach the private state and methods of
	 * a given instance.
	 */
	static SocketLink getQueue(ServerConnection instance) {
		return instance.queue;
	}

	static void setQueue(ServerConnection instance, SocketLink link) {
		instance.queue=link;
	}

	/**
	 * writePacket writes to this stream, so it must be set before any packet is sent.
	 */
	static void setOutput(ServerConnection instance, DataOutputStream stream){
		instance.output=stream;
	}

	static MessageSender getPending(ServerConnection conn) {
		return conn.pending;
	}

	static void sendPacket(ServerConnection instance, DataBuffer msg) throws IOException {
		instance.writePacket(msg);
	}

	static void cleanupOf(ServerConnection instance) {
		instance.cleanup();
	}

	static byte decodeByteOf(ServerConnection conn, byte d) {
		return conn.decodeByte(d);
	}

	/**
	 * The caller has already read the kind byte; this reads the rest of one incoming frame.
	 */
	static DataBuffer readPacket(ServerConnection conn, byte kind) throws IOException {
		// The four length bytes always pass through decodeByte, even when encrypted is false, so
		// key must be set before the first read. Bytes 0, 0, 1, 44 give a length of 300. A first
		// byte of 128 or more gives a negative length, and new byte[] then throws
		// NegativeArraySizeException.
		int length_ = conn.decodeByte(conn.input.readByte())&0xff;
		length_ <<=24;
		length_ |= (conn.decodeByte(conn.input.readByte())&0xff)<<16;
		length_ |= (conn.decodeByte(conn.input.readByte())&0xff)<<8;
		length_ |= conn.decodeByte(conn.input.readByte())&0xff;
		byte[] bytes = new byte[length_];
		int l = 0;
		int leng = 0;
		// Reads until the buffer is full or the stream returns -1; a short read loops for the
		// rest.
		while(l!=-1&&leng<bytes.length)
		{
			l=conn.input.read(bytes,leng,bytes.length-leng);
			if(l>0)
			{
				leng+=l;
				conn.bytesReceived+=5 +leng;
				int a=instance.bytesReceived+instance.bytesSent;
				new StringBuffer(String.valueOf(a/1024)).append(".").append((a%1024)/102).append("Kb");
			}
		}
		// The body is decoded only after it is fully read, so read key positions advance in stream
		// order: four length bytes, then the body.
		if (conn.encrypted){
			for (int p=0;p<bytes.length;p++)
				bytes[p]=conn.decodeByte(bytes[p]);
		}
		DataBuffer dp = new DataBuffer(kind, bytes);
		bytes = null;
		return dp;
	}

}
