/**
 * Kiểu nhận thông báo của kết nối (Connection2.callback): TitleScreen mở rộng nó
 * */
public abstract class Message {
}
