"""Stand-in for the app's web server and its PDF-conversion service, for local runs and tests.

Usage: python3 stubs/server.py --port N --data DIR   (port 0 = pick a free port)

Serves the share list / download / delete, comments, the agreement pages and a
text-to-PDF "conversion" from DIR (shares.json + files/<file_id>). Prints one line
"PORT <n>" once listening. State lives in memory; DIR is never modified.
"""
import argparse, atexit, email, json, os, re, shutil, signal, sys, tempfile, threading, time, uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

PAGES = {
    "/server.html": ("服务协议", "欢迎使用本应用。使用本服务即表示您同意本协议。<br>请勿上传违法或侵权内容。"),
    "/private.html": ("隐私政策", "我们仅收集提供服务所必需的设备标识。<br>我们不会向第三方出售您的个人信息。"),
}
PAGES["/serverv.html"], PAGES["/privatev.html"] = PAGES["/server.html"], PAGES["/private.html"]


def text_to_pdf(text):
    """Lay plain text out as a minimal PDF: Helvetica 10pt, 90 chars a line, 50 lines a page."""
    lines = []
    for raw in text.lstrip("\ufeff").expandtabs(4).splitlines() or [""]:
        while len(raw) > 90:
            lines, raw = lines + [raw[:90]], raw[90:]
        lines.append(raw)
    pages = [lines[i:i + 50] for i in range(0, len(lines), 50)]
    esc = lambda s: s.encode("latin-1", "replace").replace(b"\\", b"\\\\").replace(b"(", b"\\(").replace(b")", b"\\)")
    n = len(pages)
    kids = " ".join(f"{4 + 2 * i} 0 R" for i in range(n))
    objs = [b"<< /Type /Catalog /Pages 2 0 R >>",
            f"<< /Type /Pages /Kids [{kids}] /Count {n} >>".encode(),
            b"<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>"]
    for i, page in enumerate(pages):
        stream = b"BT /F1 10 Tf 12 TL 50 742 Td\n" + b"".join(b"(" + esc(l) + b") Tj T*\n" for l in page) + b"ET"
        objs.append(f"<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Resources << /Font << /F1 3 0 R >> >> "
                    f"/Contents {5 + 2 * i} 0 R >>".encode())
        objs.append(b"<< /Length %d >>\nstream\n" % len(stream) + stream + b"\nendstream")
    out, offsets = bytearray(b"%PDF-1.4\n%\xe2\xe3\xcf\xd3\n"), []
    for num, body in enumerate(objs, 1):
        offsets.append(len(out))
        out += b"%d 0 obj\n" % num + body + b"\nendobj\n"
    xref = len(out)
    out += b"xref\n0 %d\n0000000000 65535 f \n" % (len(objs) + 1) + b"".join(b"%010d 00000 n \n" % o for o in offsets)
    out += b"trailer\n<< /Size %d /Root 1 0 R >>\nstartxref\n%d\n%%%%EOF\n" % (len(objs) + 1, xref)
    return bytes(out)


def multipart_file(headers, body, field="file"):
    """Return the bytes of the named field of a multipart/form-data body, or None."""
    boundary = headers.get_param("boundary")
    if headers.get_content_type() != "multipart/form-data" or not boundary:
        return None
    for part in body.split(b"--" + boundary.encode())[1:]:
        if part.startswith(b"--"):
            break  # closing delimiter
        head, sep, data = part.removeprefix(b"\r\n").partition(b"\r\n\r\n")
        if sep and email.message_from_bytes(head + b"\r\n\r\n").get_param("name", header="content-disposition") == field:
            return data.removesuffix(b"\r\n")
    return None


class Handler(BaseHTTPRequestHandler):
    def log_message(self, *args):
        pass

    def send(self, code, body, ctype):
        self.send_response(code)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def json(self, obj, code=200):
        self.send(code, json.dumps(obj, ensure_ascii=False).encode("utf-8"), "application/json; charset=utf-8")

    def fail(self, msg, code=200):
        self.json({"success": False, "msg": msg}, code)

    def find(self, fid):
        with self.server.lock:
            return next((r for r in self.server.records if r["file_id"] == fid), None)

    def do_GET(self):
        url = urlparse(self.path)
        q = {k: v[0] for k, v in parse_qs(url.query).items()}
        path, srv = url.path, self.server
        if path in PAGES:
            title, text = PAGES[path]
            html = f'<!DOCTYPE html><html><head><meta charset="utf-8"><title>{title}</title></head><body><h3>{title}</h3><p>{text}</p></body></html>'
            self.send(200, html.encode("utf-8"), "text/html; charset=utf-8")
        elif path == "/share/list":
            with srv.lock:
                self.json({"success": True, "msg": "", "data": list(srv.records)})
        elif path == "/share/down":
            rec = self.find(q.get("file_id", ""))
            fpath = rec and os.path.join(srv.data, "files", rec["file_id"])
            if not rec or os.path.basename(rec["file_id"]) != rec["file_id"] or not os.path.isfile(fpath):
                return self.fail("文件不存在", 404)
            with open(fpath, "rb") as f:
                self.send(200, f.read(), "application/octet-stream")
        elif path == "/msg/list":
            fid = q.get("file_id", "")
            if not self.find(fid):
                return self.fail("文件不存在")
            with srv.lock:
                self.json({"success": True, "msg": "", "data": list(srv.comments.get(fid, []))})
        elif re.fullmatch(r"/pdf/[\w-]+\.pdf", path) and os.path.isfile(os.path.join(srv.work, path[5:])):
            with open(os.path.join(srv.work, path[5:]), "rb") as f:
                self.send(200, f.read(), "application/pdf")
        else:
            self.fail("Not found", 404)

    def do_POST(self):
        url, srv = urlparse(self.path), self.server
        body = self.rfile.read(int(self.headers.get("Content-Length") or 0))
        if url.path == "/topdf":
            data = multipart_file(self.headers, body)
            if not data:
                return self.fail("请上传文件")
            if not data.startswith(b"%PDF-"):
                data = text_to_pdf(data.decode("utf-8", errors="replace"))
            name = f"{uuid.uuid4()}.pdf"
            with open(os.path.join(srv.work, name), "wb") as f:
                f.write(data)
            return self.json({"success": True, "msg": "", "result": {"file_path": f"/pdf/{name}"}})
        form = {k: v[0] for k, v in parse_qs(url.query).items()}
        if self.headers.get_content_type() == "application/x-www-form-urlencoded":
            form.update({k: v[0] for k, v in parse_qs(body.decode("utf-8", "replace"), keep_blank_values=True).items()})
        fid = form.get("file_id", "")
        with srv.lock:
            rec = self.find(fid)
            if url.path == "/share/del":
                if not rec:
                    return self.fail("文件不存在")
                if form.get("dev_id") != rec["dev_id"]:
                    return self.fail("无权删除该文件")
                srv.records.remove(rec)
                return self.json({"success": True, "msg": "删除成功"})
            if url.path == "/msg/add":
                star = form.get("star", "")
                if not rec:
                    return self.fail("文件不存在")
                if not form.get("content", "").strip():
                    return self.fail("评价内容不能为空")
                if not star.isdigit() or not 1 <= int(star) <= 5:
                    return self.fail("评分必须为1到5")
                srv.comments.setdefault(fid, []).append({
                    "dev_id": form.get("dev_id", ""), "content": form["content"], "star": int(star),
                    "time": time.strftime("%Y-%m-%d %H:%M:%S")})
                rec["file_comment_num"] = int(rec.get("file_comment_num") or 0) + 1
                return self.json({"success": True, "msg": "评价成功"})
        self.fail("Not found", 404)


def main():
    ap = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    ap.add_argument("--port", type=int, default=0)
    ap.add_argument("--data", required=True)
    args = ap.parse_args()
    srv = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    srv.daemon_threads = True
    srv.data, srv.lock, srv.comments = args.data, threading.RLock(), {}
    with open(os.path.join(args.data, "shares.json"), encoding="utf-8") as f:
        srv.records = json.load(f)
    srv.work = tempfile.mkdtemp(prefix="stub-pdf-")
    atexit.register(shutil.rmtree, srv.work, True)
    signal.signal(signal.SIGTERM, lambda *a: sys.exit(0))
    signal.signal(signal.SIGINT, lambda *a: sys.exit(0))
    print(f"PORT {srv.server_address[1]}", flush=True)
    srv.serve_forever()


if __name__ == "__main__":
    main()
