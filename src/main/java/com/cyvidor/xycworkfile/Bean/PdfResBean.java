/*
 * Read-only response model holding a success flag and a nested result with one file path; the
 * fields have no setters.
 */
package com.cyvidor.xycworkfile.Bean;

/**
 * PDF 转换服务的应答
 */
public class PdfResBean {
    private boolean success;
    private ResultBean result;

    public boolean isSuccess() {
        return success;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String file_path;

        public String getFile_path() {
            return file_path;
        }
    }
}
