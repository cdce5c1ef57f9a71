/**
 * Kiểu nhận thông báo của kết nối (ServerConnection.callback): TitleScreen mở rộng nó
 * */
public abstract class Message {
}
