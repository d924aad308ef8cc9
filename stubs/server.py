#!/usr/bin/env python3
# A stand-in for the app's server, which can't be had here.
import json, os, sys
from http.server import ThreadingHTTPServer, BaseHTTPRequestHandler
from urllib.parse import urlsplit, parse_qs

PORT = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
DIR = sys.argv[2] if len(sys.argv) > 2 else os.path.join(os.path.dirname(os.path.abspath(__file__)), 'data')
with open(os.path.join(DIR, 'data.json'), encoding='utf-8') as f:
    D = json.load(f)

def news_list(q, h):
    try:
        pn, ps = int(q('pn')), int(q('pagesize'))
    except ValueError:
        pn = ps = 0
    if pn < 1 or ps < 1:
        return {'result': 1, 'count': 0}
    b, k = q('board'), q('key')
    rows = [{x: n[x] for x in ('newsId', 'imageSrc', 'pubdate', 'click', 'title', 'content')}
            for n in D['news'] if (not b or str(n['boardId']) == b) and k in n['title']][(pn - 1) * ps:pn * ps]
    return {'result': 0 if rows else 2, 'count': len(rows), 'elements': rows}

def ads(q, h):
    u = 'http://' + h + '/'
    return {'result': 0, 'elements': [{'gg_id': a['gg_id'], 'gg_img': u + a['gg_img'], 'gg_s_img': u + a['gg_s_img'],
            'gg_tip': a['gg_tip'], 'gg_url': a['gg_url']} for a in D['ads'] if a['type'] == q('type')]}

def about(q, h):
    c = D.get('contact')
    return dict(result=0, **c) if c else {'result': 1}

def info(q, h):
    for n in D['news']:
        if n['newsId'] == q('newsId'):
            return {'result': 0, 'title': n['title'], 'pubdate': n['pubdate'], 'click': n['click'], 'content': n['content']}
    return {'result': 2}

ROUTES = {'/info/getNewsList.aspx': news_list, '/info/getNewsBoard.aspx': lambda q, h: {'result': 0, 'elements': D['boards']},
          '/guanggao/getguanggaolist.aspx': ads, '/About/getAbout.aspx': about, '/info/getNewsInfo.aspx': info}
TYPES = {'.png': 'image/png', '.jpg': 'image/jpeg', '.gif': 'image/gif', '.json': 'application/json'}

class H(BaseHTTPRequestHandler):
    def do_GET(self):
        u = urlsplit(self.path)
        p = parse_qs(u.query)
        f = ROUTES.get(u.path)
        if f:
            body = json.dumps(f(lambda k: p.get(k, [''])[0], self.headers.get('Host', '')), ensure_ascii=False).encode()
            ctype = 'application/json; charset=utf-8'
        else:
            fn = os.path.join(DIR, os.path.basename(u.path))
            if not os.path.isfile(fn):
                return self.send_error(404)
            with open(fn, 'rb') as fh:
                body = fh.read()
            ctype = TYPES.get(os.path.splitext(fn)[1].lower(), 'application/octet-stream')
        self.send_response(200)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_POST(self):
        self.rfile.read(int(self.headers.get('Content-Length') or 0))
        self.do_GET()

    def log_message(self, *a):
        pass

ThreadingHTTPServer(('127.0.0.1', PORT), H).serve_forever()
