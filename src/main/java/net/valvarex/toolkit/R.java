package net.valvarex.toolkit;

public final class R {
    
    private R() {
    }
    
    public static final class array {
        public static final int toolkit_upload_file = 2130903110;
        
        public static final int toolkit_upload_file_video = 2130903111;
        
        private array() {
        }
    }
    
    public static final class string {
        public static final int toolkit_cancel = 2131821415;
        
        public static final int toolkit_dialog_select = 2131821416;
        
        public static final int toolkit_go_to_setup = 2131821417;
        
        public static final int toolkit_permission_camera_tip = 2131821418;
        
        public static final int toolkit_permission_install_error_tip = 2131821419;
        
        public static final int toolkit_permission_install_tip = 2131821420;
        
        public static final int toolkit_permission_notification_flow_tip = 2131821421;
        
        public static final int toolkit_permission_storage_tip = 2131821422;
        
        private string() {
        }
    }
}
