package com.cyvidor.xycworkfile.Bean.SQL;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;

@Entity
public class SaveBean {
    @Id(autoincrement = true)
    private Long id;
    @Property
    private String file_id;
    @Property
    private String file_path;
    @Property
    private String file_name;
    @Property
    private String file_share_type;
    @Property
    private String file_img_url;
    @Property
    private String file_detail;
    @Property
    private String file_size;
    @Property
    private String time;
    @Generated(hash = 1301598112)
    public SaveBean(Long id, String file_id, String file_path, String file_name,
            String file_share_type, String file_img_url, String file_detail,
            String file_size, String time) {
        this.id = id;
        this.file_id = file_id;
        this.file_path = file_path;
        this.file_name = file_name;
        this.file_share_type = file_share_type;
        this.file_img_url = file_img_url;
        this.file_detail = file_detail;
        this.file_size = file_size;
        this.time = time;
    }
    @Generated(hash = 1925536012)
    public SaveBean() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getFile_id() {
        return this.file_id;
    }
    public void setFile_id(String file_id) {
        this.file_id = file_id;
    }
    public String getFile_path() {
        return this.file_path;
    }
    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }
    public String getFile_name() {
        return this.file_name;
    }
    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }
    public String getFile_share_type() {
        return this.file_share_type;
    }
    public void setFile_share_type(String file_share_type) {
        this.file_share_type = file_share_type;
    }
    public String getFile_img_url() {
        return this.file_img_url;
    }
    public void setFile_img_url(String file_img_url) {
        this.file_img_url = file_img_url;
    }
    public String getFile_detail() {
        return this.file_detail;
    }
    public void setFile_detail(String file_detail) {
        this.file_detail = file_detail;
    }
    public String getFile_size() {
        return this.file_size;
    }
    public void setFile_size(String file_size) {
        this.file_size = file_size;
    }
    public String getTime() {
        return this.time;
    }
    public void setTime(String time) {
        this.time = time;
    }
}
